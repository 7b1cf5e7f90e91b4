package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

/**
 * @FileName : ModeClient.java
 * 
 * @Description : モード取得処理
 */
public class ModeClient {
	
	private Context g_context;
	
	public ModeClient(Context context) {
		g_context = context;
	}
	
	/**
	* @Method Name selectGeneral
	* @Description 汎用SELECT文
	* @return 結果リスト
	*/
	public ArrayList<ModeBean> selectGeneral(String sql){
		
		ArrayList<ModeBean> return_list = new ArrayList<ModeBean>();
		
		Cursor cursor = A_DB.return_cursor(g_context,sql);
		
		// The cursor must start on the first row. Columns are looked up by name.
		while( cursor.isAfterLast() != true ){
			ModeBean results = new ModeBean();
			
			results.mode = cursor.getInt(cursor.getColumnIndex("mode"));
			results.category = cursor.getInt(cursor.getColumnIndex("category"));
			results.BG = cursor.getInt(cursor.getColumnIndex("BG"));
			results.head = cursor.getInt(cursor.getColumnIndex("head"));
			results.maxLoveCnt = cursor.getInt(cursor.getColumnIndex("maxLoveCnt"));
			results.minLoveCnt = cursor.getInt(cursor.getColumnIndex("minLoveCnt"));
			
			return_list.add(results);
			cursor.moveToNext();
		}
		A_DB.close_db(cursor);
		
		return return_list;
	}
	
	
	/**
	 * @Method Name : getData
	 * @Description : モード情報を取得する。
	 * @param mode	モードNo
	 * @return ArrayList<ModeBean>
	 */
	public ArrayList<ModeBean> getData( int mode ) {
		// The result is a list. It holds several beans if mode repeats in tb_mode.
		String sql = "SELECT * FROM tb_mode"
				+ " WHERE mode = "+mode;
		
		//実行
		ArrayList<ModeBean> result = selectGeneral(sql);
		
		return result;
		
	}
	
	
	/**
	 * @Method Name : getChgData
	 * @Description : 該当ラブ数のデータからランダムで1つ取得する。
	 * @param loveCount	ラブ数
	 * @return ArrayList<ModeBean>
	 */
	public ArrayList<ModeBean> getChgData( int loveCount ) {
		// Both bounds are inclusive. A row with min 10 and max 20 matches 10, 15 and 20 but not
		// 21. When ranges overlap, one row is picked at random.
		String sql = "SELECT * FROM tb_mode"
				+ " WHERE maxLoveCnt >= "+loveCount+" AND minLoveCnt <= "+loveCount
				+ " ORDER BY RANDOM() LIMIT 1";
		
		//実行
		ArrayList<ModeBean> result = selectGeneral(sql);
		
		return result;
		
	}
	
	/**
	 * @Method Name : chkModeChange
	 * @Description : ラブカウントから変化するモードのデータを取得する。
	 * @param loveCount	ラブ数
	 * @return ArrayList<ModeBean>
	 */
	public ArrayList<ModeBean> chkModeChange( int loveCount ) {
		// This uses the same inclusive range as getChgData but has no random pick, so every
		// covering mode is returned. A count that falls in a gap gives an empty list.
		String sql = "SELECT * FROM tb_mode"
				+ " WHERE maxLoveCnt >= "+loveCount+" AND minLoveCnt <= "+loveCount;
		
		//実行
		ArrayList<ModeBean> result = selectGeneral(sql);
		
		return result;
		
	}
}
