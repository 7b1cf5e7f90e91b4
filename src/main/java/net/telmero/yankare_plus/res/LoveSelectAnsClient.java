/*
 * Reads the character's answer rows for a love-selection choice from table tb_sel_loveSelectAns
 * into LoveSelectAnsBean objects. getAllData returns the whole table, and getSelVoice narrows it
 * by pattern, selection number and button tag. Both delegate to selectGeneral, which copies every
 * row of the A_DB cursor and closes it afterwards. Each bean carries the voice, its text, the love
 * amount to add, and the eyebrow, eye and mouth numbers.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

/**
 * @FileName : LoveSelectAnsClient.java
 * 
 * @Description : 大好きセレクト(選択式)の返事パターン
 */
public class LoveSelectAnsClient {
	
	private Context g_context;
	
	public LoveSelectAnsClient(Context context) {
		g_context = context;
	}
	
	/**
	* @Method Name selectGeneral
	* @Description 汎用SELECT文
	* @return 結果リスト
	*/
	public ArrayList<LoveSelectAnsBean> selectGeneral(String sql) {
		
		ArrayList<LoveSelectAnsBean> return_list = new ArrayList<LoveSelectAnsBean>();
		
		Cursor cursor = A_DB.return_cursor(g_context,sql);
		
		// Every row is collected; advancing after each copy is what lets the loop reach its end.
		while( cursor.isAfterLast() != true ){
			LoveSelectAnsBean results = new LoveSelectAnsBean();
			
			results.seq = cursor.getInt(cursor.getColumnIndex("seq"));
			results.pattern = cursor.getInt(cursor.getColumnIndex("pattern"));
			results.selNo = cursor.getInt(cursor.getColumnIndex("selNo"));
			results.btnTag = cursor.getInt(cursor.getColumnIndex("btnTag"));
			results.ansVoice = cursor.getString(cursor.getColumnIndex("ansVoice"));
			results.ansLove = cursor.getInt(cursor.getColumnIndex("ansLove"));
			results.eyebrow = cursor.getInt(cursor.getColumnIndex("eyebrow"));
			results.eye = cursor.getInt(cursor.getColumnIndex("eye"));
			results.mouth = cursor.getInt(cursor.getColumnIndex("mouth"));
			results.voicetext = cursor.getString(cursor.getColumnIndex("voicetext"));
			
			return_list.add(results);
			cursor.moveToNext();
		}
		A_DB.close_db(cursor);
		
		return return_list;
	}
	
	
	/**
	 * @Method Name : getAllData
	 * @Description : マスタデータを取得する。
	 * @return ArrayList<LoveSelectAnsBean>
	 */
	public ArrayList<LoveSelectAnsBean> getAllData(){
		String sql = "SELECT * FROM tb_sel_loveSelectAns";
		
		return selectGeneral(sql);
	}
	
	
	/**
	 * @Method Name : getSelVoice
	 * @Description : 大好きセレクトでのキャラの返事を取得する。
	 * @param pattern			パターン
	 * @param selNo				選択NO
	 * @param btnTag			選択肢No
	 * @return ArrayList<LoveSelectAnsBean>
	 */
	public ArrayList<LoveSelectAnsBean> getSelVoice( int pattern, int selNo, int btnTag ){
		
		// No ORDER BY or LIMIT is applied, so every row matching all three values is returned,
		// possibly none, in the order the database yields.
		String sql = "SELECT * " +
					 "FROM tb_sel_loveSelectAns" +
					 " WHERE"+
					 " pattern = "+pattern+" AND"+
					 " selNo = "+selNo+" AND"+
					 " btnTag = "+btnTag;
		
		return selectGeneral(sql);
	}
	
	
}
