/*
 * Records obtained events in tb_getEvent. selectGetEvent maps SELECT results to Sys_getEventBean.
 * selectUserDataNo looks up one month, day, yandere and event combination. insertGetData runs the
 * same lookup first, so this class stores each combination only once.
 */
package net.telmero.yankare_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.MyLog;

public class Sys_getEventClient
{
	private Context g_context;

	public Sys_getEventClient(Context p_context)
	{
		this.g_context = p_context;

	}
	/**
	 * 汎用SQL文
	 * @param p_sql
	 * @return
	 */
	public ArrayList<Sys_getEventBean> selectGetEvent(String p_sql)
	{
		// Maps tb_getEvent columns into Sys_getEventBean.
		ArrayList<Sys_getEventBean> setList = new ArrayList<Sys_getEventBean>();

		Cursor cur = A_DB.return_cursor(this.g_context, p_sql);

		while (!cur.isAfterLast()) {

			Sys_getEventBean cls_bean = new Sys_getEventBean();
			cls_bean.no	= cur.getInt(cur.getColumnIndex("no"));
			cls_bean.monthFlg	= cur.getInt(cur.getColumnIndex("monthFlg"));
			cls_bean.dateFlg	= cur.getInt(cur.getColumnIndex("dateFlg"));
			cls_bean.yandereFlg	= cur.getInt(cur.getColumnIndex("yandereFlg"));
			// The order of these reads doesn't matter, because each one finds its column by name
			// with getColumnIndex.
			cls_bean.eventNo	= cur.getInt(cur.getColumnIndex("eventNo"));

			setList.add(cls_bean);
			cur.moveToNext();
		}

		A_DB.close_db(cur);

		return setList;
	}

	/**
	 * 獲得イベントデータの選択
	 * @param p_month
	 * @param p_date
	 * @param p_yanCnt
	 * @param p_eventNo
	 * @return
	 */

	public Sys_getEventBean selectUserDataNo(int p_month, int p_date, int p_yanCnt, int p_eventNo)
	{
		String sql = "SELECT * FROM tb_getEvent where monthFlg = " + p_month + " AND dateFlg = " + p_date
		+ " AND yandereFlg = " + p_yanCnt + " AND eventNo = " + p_eventNo;

		ArrayList<Sys_getEventBean> set = selectGetEvent(sql);
		if (set.size() < 1) {
			return null;
		}

		// Returns the last matching row in cursor order, or null when nothing matches.
		return set.get(set.size() - 1);
	}
	/**
	 * 獲得イベントをインサートする
	 * @param p_month
	 * @param p_date
	 * @param p_yanCnt
	 * @param p_eventNo
	 */
	public void insertGetData(int p_month, int p_date, int p_yanCnt, int p_eventNo)
	{

		// 重複チェック

		String sql = "SELECT * FROM tb_getEvent where monthFlg = " + p_month + " AND dateFlg = " + p_date
				+ " AND yandereFlg = " + p_yanCnt + " AND eventNo = " + p_eventNo;
		// Example: calling insertGetData(12, 24, 3, 7) twice stores one row; the second call finds
		// it here, logs 重複 and returns.
		ArrayList<Sys_getEventBean> get = selectGetEvent(sql);
		if(get.size() > 0)
		{
			MyLog.show(this, "重複");
			return;
		}

		// The no column is not in the column list, so its value is left to the table.
		String sql2 = "INSERT OR IGNORE INTO tb_getEvent" +
				" (monthFlg,dateFlg,yandereFlg,eventNo) VALUES" +
				"(" + p_month + "," + p_date + "," + p_yanCnt + "," + p_eventNo + ") " ;

		A_DB.execute_sql(g_context, sql2);
	}

	public void del()
	{
		A_DB.execute_sql(g_context, "delete from tb_getVoice");
	}
}
