/*
 * Fetches a character's reply for a date-selection screen from table tb_sel_date_voice.
 * getSelVoice folds the mode number into 1 or 2, builds the query from its three ints and hands it
 * to selectGeneral. selectGeneral opens a cursor through A_DB, copies at most the first row into a
 * DateSelectVoiceBean and then closes the cursor through A_DB.close_db.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

/**
 * @FileName : DateSelectVoiceClient.java
 * 
 * @Description : デートセレクト(選択式)でのキャラの返事
 */
public class DateSelectVoiceClient {
	
	/**
	 * Context handed to A_DB on every query; it is set once by the constructor.
	 */
	private Context g_context;
	
	public DateSelectVoiceClient(Context context) {
		g_context = context;
	}
	
	/**
	* @Method Name selectGeneral
	* @Description 汎用SELECT文（先頭の1件のみ取得）
	* @return 結果リスト
	*/
	public ArrayList<DateSelectVoiceBean> selectGeneral(String sql) {
		
		Cursor cursor = A_DB.return_cursor(g_context,sql);
		ArrayList<DateSelectVoiceBean> return_list = new ArrayList<DateSelectVoiceBean>();

		while( cursor.isAfterLast() != true ) {
			DateSelectVoiceBean results = new DateSelectVoiceBean();
			
			results.no = cursor.getInt(cursor.getColumnIndex("no"));
			results.charaBase = cursor.getInt(cursor.getColumnIndex("charaBase"));
			results.mode = cursor.getInt(cursor.getColumnIndex("mode"));
			results.category = cursor.getInt(cursor.getColumnIndex("category"));
			results.voicetext = cursor.getString(cursor.getColumnIndex("voicetext"));
			results.voicepath = cursor.getString(cursor.getColumnIndex("voicepath"));
			results.eyebrow = cursor.getInt(cursor.getColumnIndex("eyebrow"));
			results.eye = cursor.getInt(cursor.getColumnIndex("eye"));
			results.mouth = cursor.getInt(cursor.getColumnIndex("mouth"));
			
			return_list.add(results);
			
			// Leaves the loop after the first row, so the returned list holds zero or one element
			// even when several rows match.
			break;
		}
		
		A_DB.close_db(cursor);
	
		return return_list;
	}
	
	
	/**
	 * @Method Name : getSelVoice
	 * @Description : デートセレクトでのキャラの返事を取得する。
	 * @param charaBase			キャラID
	 * @param modeNo			モードNO
	 * @param category			カテゴリ
	 * @return ArrayList<DateSelectVoiceBean>
	 */
	public ArrayList<DateSelectVoiceBean> getSelVoice( int charaBase, int modeNo, int category ){
		
		// Modes below 3 select reply set 1 and all others set 2; for example, modeNo 2 gives 1,
		// while 3 or 7 gives 2.
		int mode = 1;
		if ( modeNo < 3 ) {
			mode = 1;
		}else {
			mode = 2;
		}

		String sql = "SELECT * " +
					 "FROM tb_sel_date_voice" +
					 " WHERE"+
					 " charaBase = "+charaBase+" AND"+
					 " mode = "+mode+" AND"+
					 " category = "+category +
					 ";";
		
		return selectGeneral(sql);
	}

}
