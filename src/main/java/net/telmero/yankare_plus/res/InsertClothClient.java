/*
 * Finds which cloth id should be shown in place of a requested one, using table tb_insertCloth.
 * getData builds the query, and selectGeneral copies every matching row from A_DB into
 * InsertClothBean objects and closes the cursor. getData then reduces those rows to a single int.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

/**
 * @FileName : InsertClothClient.java
 * 
 * @Description : 衣装差し替え管理用 アイテム取得時に衣装を差替えるための処理
 */
public class InsertClothClient {
	private Context g_context;
	
	public InsertClothClient(Context context) {
		g_context = context;
	}
	
	/**
	* @Method Name selectGeneral
	* @Description 汎用SELECT文
	* @return 結果リスト
	*/
	public ArrayList<InsertClothBean> selectGeneral(String sql){
		
		ArrayList<InsertClothBean> return_list = new ArrayList<InsertClothBean>();
		
		Cursor cursor = A_DB.return_cursor(g_context,sql);
		
		while( cursor.isAfterLast() != true ){
			InsertClothBean results = new InsertClothBean();
			
			results.clothID = cursor.getInt(cursor.getColumnIndex("clothID"));
			results.getClothID = cursor.getInt(cursor.getColumnIndex("getClothID"));
			
			return_list.add(results);
			cursor.moveToNext();
		}
		A_DB.close_db(cursor);
		
		return return_list;
	}
	
	
	/**
	 * @Method Name : getData
	 * @Description : 差し替える衣装IDを取得する。
	 * @param clothID	表示させようとしている衣装ID
	 * @return int 差し替える衣装ID
	 */
	public int getData(int clothID){

		String sql = "SELECT * FROM tb_insertCloth WHERE clothID = "+clothID;
		ArrayList<InsertClothBean> return_list = selectGeneral(sql);
		
		// With several matches, the last row returned wins. With none, the result is 0, which
		// callers cannot tell apart from a stored getClothID of 0.
		if( return_list.size() > 0 ) {
			return return_list.get(return_list.size()-1).getClothID;
		}else {
			return 0;
		}
		
		
	}
}
