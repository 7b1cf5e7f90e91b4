/*
 * Picks a random date question and its two option names. It reads one row of tb_sel_date and looks
 * up both names through DateSelectNMClient.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

public class DateSelectClient {
	private Context g_context;
	
	public DateSelectClient(Context context) {
		this.g_context = context;
	}
	public ArrayList<DateSelectBean> selectGeneral(String sql){
		ArrayList<DateSelectBean> ary = new ArrayList<DateSelectBean>();

		final Cursor c = A_DB.return_cursor(g_context,sql);

		while (!c.isAfterLast()) {
			DateSelectBean bean = new DateSelectBean();
			bean.No = c.getInt(c.getColumnIndex("NO"));
			bean.sel1 = c.getInt(c.getColumnIndex("sel1"));
			bean.sel2 = c.getInt(c.getColumnIndex("sel2"));
			
			ary.add(bean);

			c.moveToNext();
		}
		A_DB.close_db(c);
		return ary;
	}

	/**
	 * Returns a list of three entries in this order: the random row, the name bean for sel1 and
	 * the name bean for sel2, so callers read them by position. An empty table makes ary.get(0)
	 * throw. An option with no name row adds null in its place.
	 */
	public ArrayList<DateSelectBean> getAllData(){
		ArrayList<DateSelectBean> ary = this.selectGeneral("SELECT * FROM tb_sel_date ORDER BY RANDOM() LIMIT 1");
		
		DateSelectNMClient client = new DateSelectNMClient(g_context);
		
		DateSelectBean bean = ary.get(0);
		DateSelectBean beanNM1 = client.getAllData(bean.sel1);
		DateSelectBean beanNM2 = client.getAllData(bean.sel2);
		
		ary.add(beanNM1);
		ary.add(beanNM2);
		
		return ary;
	}
}
