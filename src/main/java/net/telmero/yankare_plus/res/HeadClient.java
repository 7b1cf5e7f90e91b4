/*
 * Reads head pattern rows from table tb_cloth_head into ResourceBean objects. getAllData and
 * getData only build SQL and delegate to selectGeneral, which copies every row of the A_DB cursor
 * and then closes it, so each call opens and closes its own cursor.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

/**
 * @FileName : HeadClient.java
 * 
 * @Description : 頭パターン管理用
 */
public class HeadClient {
	private Context g_context;
	
	public HeadClient(Context context) {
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
		
		// Each pass reads the current row and moves on, so the loop ends once the cursor passes
		// the last row; getFlg is never read and stays 0.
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
		String sql = "SELECT * FROM tb_cloth_head";
		
		return selectGeneral(sql);
	}
	

	/**
	 * @Method Name : getData
	 * @Description : パラメータからマスタデータを取得する。
	 * @param id		ID
	 * @return ArrayList<ResourceBean>
	 */
	public ArrayList<ResourceBean> getData(int id) {
		// An unknown id yields an empty list rather than null.
		String sql = "SELECT * FROM tb_cloth_head"+
					" WHERE id = "+id;
				
		return selectGeneral(sql);
	}
}
