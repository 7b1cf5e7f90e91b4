/*
 * Looks up one option name in tb_sel_dateNM by its NO.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import net.telmero.yankare_plus.A_DB;

public class DateSelectNMClient {
	private Context g_context;
	
	public DateSelectNMClient(Context context) {
		this.g_context = context;
	}
	/**
	 * Reads only the name column of the row at the cursor and stops. It returns null when the
	 * cursor starts past the last row.
	 */
	public DateSelectBean selectGeneral(String sql){

		final Cursor c = A_DB.return_cursor(g_context,sql);
		DateSelectBean bean = null;
		while (!c.isAfterLast()) {
			bean = new DateSelectBean();
			bean.name = c.getString(c.getColumnIndex("name"));
			
			break;
		}
		A_DB.close_db(c);
		return bean;
	}

	public DateSelectBean getAllData(int No){
		return this.selectGeneral("SELECT * FROM tb_sel_dateNM WHERE NO = "+No);
	}
}
