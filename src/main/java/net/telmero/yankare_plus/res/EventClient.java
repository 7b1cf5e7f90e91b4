/*
 * Looks up the event text stored for a given month and day in table tb_event. getEvent builds the
 * query and selectGeneral walks every row of the A_DB cursor into EventBean objects before closing
 * it. getEvent then logs the SQL and reduces the list to a single bean.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.MyLog;

/**
 * @FileName : EventClient.java
 * 
 * @Description : イベント情報取得クラス
 */

public class EventClient {
	private Context g_context;
	
	public EventClient(Context context) {
		g_context = context;
	}
	
	/**
	* @Method Name selectGeneral
	* @Description 汎用SELECT文
	* @return 結果リスト
	*/
	public ArrayList<EventBean> selectGeneral(String sql){
		
		ArrayList<EventBean> return_list = new ArrayList<EventBean>();
		
		Cursor cursor = A_DB.return_cursor(g_context,sql);
		
		while( cursor.isAfterLast() != true ){
			EventBean results = new EventBean();
			
			results.no = cursor.getInt(cursor.getColumnIndex("NO"));
			results.month = cursor.getInt(cursor.getColumnIndex("month"));
			results.day = cursor.getInt(cursor.getColumnIndex("day"));
			results.eventText = cursor.getString(cursor.getColumnIndex("eventText"));
			
			return_list.add(results);
			cursor.moveToNext();
		}
		A_DB.close_db(cursor);
		
		return return_list;
	}
	
	
	/**
	 * @Method Name : getEvent
	 * @Description : 該当日付のイベントを取得する。
	 * @param month		月
	 * @param day		日
	 * @return EventBean
	 */
	public EventBean getEvent( int month, int day ) {
		String sql = "SELECT * FROM tb_event"
				+ " WHERE month = "+month+" AND day = "+day;
		
		//実行
		ArrayList<EventBean> result = selectGeneral(sql);

		MyLog.show(this, sql);
		// No matching row gives null, so callers must check the result before use; with two or
		// more rows, the last one the cursor returned wins.
		if ( !(result.size() >= 1) ) {
			return null;
		}
		
		//末尾のデータを返す
		return result.get(result.size()-1);
		
	}
	
}
