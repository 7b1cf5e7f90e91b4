package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

/**
 * @FileName : EyeClient.java
 * 
 * @Description : 目パターン管理用
 */
public class EyeClient {
	private Context g_context;
	
	public EyeClient(Context context) {
		g_context = context;
	}
	
	/**
	* @Method Name selectGeneral
	* @Description 汎用SELECT文
	* @return 結果リスト
	*/
	public ArrayList<EyeBean> selectGeneral(String sql){
		
		ArrayList<EyeBean> return_list = new ArrayList<EyeBean>();
		
		Cursor cursor = A_DB.return_cursor(g_context,sql);
		
		// Columns are looked up by name, so the table's column order does not matter. Each name
		// must be present in the result.
		while( cursor.isAfterLast() != true ){
			EyeBean results = new EyeBean();
			
			results.id = cursor.getInt(cursor.getColumnIndex("id"));
			results.category = cursor.getInt(cursor.getColumnIndex("category"));
			results.imgPath1 = cursor.getString(cursor.getColumnIndex("imgPath1"));
			results.imgPath2 = cursor.getString(cursor.getColumnIndex("imgPath2"));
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
	 * @return ArrayList<EyeBean>
	 */
	public ArrayList<EyeBean> getAllData(){
		// There is no ORDER BY, so row order is whatever SQLite returns.
		String sql = "SELECT * FROM tb_cloth_eye";
		
		return selectGeneral(sql);
	}
	
	
	/**
	 * @Method Name : getData
	 * @Description : パラメータからマスタデータを取得する。
	 * @param id	ID
	 * @return ArrayList<EyeBean>
	 */
	public ArrayList<EyeBean> getData(int id) {
		// The result is a list. It is empty for an unknown id and holds several beans if the id
		// repeats.
		String sql = "SELECT * FROM tb_cloth_eye"+
				" WHERE id = "+id;
				
		return selectGeneral(sql);
	}
	
	
	/**
	 * @Method Name : getDataFromMode
	 * @Description : パラメータからマスタデータを取得する。
	 * @param id	ID
	 * @param category	カテゴリ
	 * @return ArrayList<EyeBean>
	 */
	public ArrayList<EyeBean> getDataFromMode(int id, int category) {
		// Both id and category must match for a row to be returned.
		String sql = "SELECT * FROM tb_cloth_eye"+
					" WHERE id = "+id+" AND category = "+category;
				
		return selectGeneral(sql);
	}
	
	
	/**
	 * @Method Name : getDataFromClothVC
	 * @Description : カテゴリ(衣装)に紐づく目パターンを取得する。
	 * @return ArrayList<EyeBean>
	 */
	public ArrayList<EyeBean> getDataFromClothVC() {
		// In LIKE, '_' matches any single character and '%%' acts as '%'. So "02_color_a" matches,
		// and so does "02xcolorYz". ASCII matching ignores case.
		String sql = "SELECT * FROM tb_cloth_eye"+
				" WHERE iconPath LIKE '02_color_%%'";
				
		return selectGeneral(sql);
	}

}
