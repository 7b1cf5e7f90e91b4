/*
 * Picks one question row for the love-selection screen from table tb_sel_loveSelect. getSelVoice
 * folds the mode number to 1 or 2 and filters by that mode, pattern and character base, letting
 * SQLite choose one matching row at random. selectGeneral then copies the row from the A_DB cursor
 * into a LoveSelectBean, holding its voice, face parts and three answer labels, and closes the
 * cursor.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

/**
 * @FileName : LoveSelectClient.java
 * 
 * @Description : 大好きセレクト(選択式)でのキャラの問いかけ
 * 				  パターン
 */
public class LoveSelectClient {
	
	private Context g_context;
	
	public LoveSelectClient(Context context) {
		g_context = context;
	}
	
	/**
	* @Method Name selectGeneral
	* @Description 汎用SELECT文
	* @return 結果リスト
	*/
	public ArrayList<LoveSelectBean> selectGeneral(String sql){
		
		ArrayList<LoveSelectBean> return_list = new ArrayList<LoveSelectBean>();
		
		Cursor cursor = A_DB.return_cursor(g_context,sql);
		
		while( cursor.isAfterLast() != true ){
			LoveSelectBean results = new LoveSelectBean();
			
			results.seq = cursor.getInt(cursor.getColumnIndex("seq"));
			results.no = cursor.getInt(cursor.getColumnIndex("no"));
			results.mode = cursor.getInt(cursor.getColumnIndex("mode"));
			results.pattern = cursor.getInt(cursor.getColumnIndex("pattern"));
			results.charaBase = cursor.getInt(cursor.getColumnIndex("charaBase"));
			results.voice = cursor.getString(cursor.getColumnIndex("voice"));
			results.eyebrow = cursor.getInt(cursor.getColumnIndex("eyebrow"));
			results.eye = cursor.getInt(cursor.getColumnIndex("eye"));
			results.mouth = cursor.getInt(cursor.getColumnIndex("mouth"));
			results.voicetext = cursor.getString(cursor.getColumnIndex("voicetext"));
			results.ans_sel1 = cursor.getString(cursor.getColumnIndex("ans_sel1"));
			results.ans_sel2 = cursor.getString(cursor.getColumnIndex("ans_sel2"));
			results.ans_sel3 = cursor.getString(cursor.getColumnIndex("ans_sel3"));
			
			return_list.add(results);
			cursor.moveToNext();
		}
		A_DB.close_db(cursor);
		
		return return_list;
	}
	
	/**
	 * @Method Name : getSelVoice
	 * @Description : 該当条件のデータからランダムで1つ取得する。
	 * @return ArrayList<LoveSelectBean>
	 */
	public ArrayList<LoveSelectBean> getSelVoice( int modeNo, int pattern, int charaBase ){
		
		// Modes below 3 map to 1 and all others to 2, so modeNo 1 or 2 gives 1 and modeNo 4 gives
		// 2.
		int mode = 1;
		if ( modeNo < 3 ) {
			mode = 1;
		}else {
			mode = 2;
		}
		
		// RANDOM() with LIMIT 1 leaves a list of at most one element, empty when nothing matches,
		// and repeated calls may return different rows.
		String sql = "SELECT * " +
					 "FROM tb_sel_loveSelect" +
					 " WHERE"+
					 " mode = "+mode+" AND"+
					 " pattern = "+pattern+" AND"+
					 " charaBase = "+charaBase+
					 " ORDER BY RANDOM() LIMIT 1";
		
		return selectGeneral(sql);
	}
}
