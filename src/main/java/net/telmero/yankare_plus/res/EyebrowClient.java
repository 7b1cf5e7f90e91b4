/*
 * Reads eyebrow pattern rows from table tb_cloth_eyebrow into ResourceBean objects. Each public
 * query method only builds its SQL and delegates to selectGeneral, which logs the statement,
 * copies every cursor row from A_DB and closes the cursor. getFlg is never filled here and keeps
 * its default 0.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.MyLog;

/**
 * @FileName : EyebrowClient.java
 * 
 * @Description : 眉パターン管理用
 */
public class EyebrowClient {
	private Context g_context;
	
	public EyebrowClient(Context context) {
		g_context = context;
	}
	
	/**
	* @Method Name selectGeneral
	* @Description 汎用SELECT文
	* @return 結果リスト
	*/
	public ArrayList<ResourceBean> selectGeneral(String sql){
		
		ArrayList<ResourceBean> return_list = new ArrayList<ResourceBean>();
		
		Cursor cursor = A_DB.return_cursor(g_context,sql);
		MyLog.show(this, "sql"+sql);
		// Each pass reads the current row and then advances, so the loop ends once the cursor has
		// moved past the last row.
		while( cursor.isAfterLast() != true ){
			ResourceBean results = new ResourceBean();
			
			results.id = cursor.getInt(cursor.getColumnIndex("id"));
			results.category = cursor.getInt(cursor.getColumnIndex("category"));
			results.imgPath = cursor.getString(cursor.getColumnIndex("imgPath"));

			results.imgNM = cursor.getString(cursor.getColumnIndex("imgNM"));
			results.iconPath = cursor.getString(cursor.getColumnIndex("iconPath"));
			
			return_list.add(results);
			cursor.moveToNext();
		}
		A_DB.close_db(cursor);
		
		return return_list;
	}
	
	
	/**
	 * @Method Name : getAllData
	 * @Description : マスタデータを取得する。
	 * @return ArrayList<ResourceBean>
	 */
	public ArrayList<ResourceBean> getAllData(){
		String sql = "SELECT * FROM tb_cloth_eyebrow";
		
		return selectGeneral(sql);
	}
	
	
	/**
	 * @Method Name : getData
	 * @Description : パラメータからマスタデータを取得する。
	 * @param id		ID
	 * @return ArrayList<ResourceBean>
	 */
	public ArrayList<ResourceBean> getData(int id) {
		// Filters by id only, so the list is empty when no row has that id and holds every row
		// that does.
		String sql = "SELECT * FROM tb_cloth_eyebrow"+
					" WHERE id = "+id;
				
		return selectGeneral(sql);
	}
	

	/**
	 * @Method Name : getDataFromClothVC
	 * @Description : カテゴリ(衣装)に紐づく眉パターンを取得する。
	 * @return ArrayList<ResourceBean>
	 */
	public ArrayList<ResourceBean> getDataFromClothVC() {
		// Keeps only rows whose iconPath starts with '02_color_'; the trailing '%%' in LIKE
		// matches any remainder, including an empty one.
		String sql = "SELECT * FROM tb_cloth_eyebrow"+
				" WHERE iconPath LIKE '02_color_%%'";
				
		return selectGeneral(sql);
	}

}
