/*
 * Reads named character entries from tb_charaBaseNM, either the whole table or the entry for one
 * charaBase, by mapping cursor rows in selectGeneral.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.MyLog;

public class CharaBaseNMClient {
	private Context g_context;
	
	public CharaBaseNMClient(Context context) {
		this.g_context = context;
	}
	public ArrayList<CharaBaseNMBean> selectGeneral(String sql){
		ArrayList<CharaBaseNMBean> ary = new ArrayList<CharaBaseNMBean>();

		final Cursor c = A_DB.return_cursor(g_context,sql);

		while (!c.isAfterLast()) {
			CharaBaseNMBean cb = new CharaBaseNMBean();
			cb.charaBase = c.getInt(c.getColumnIndex("charaBase"));
			cb.name = c.getString(c.getColumnIndex("name"));
			cb.nameID = c.getString(c.getColumnIndex("nameID"));
			cb.achivementID = c.getInt(c.getColumnIndex("achivementID"));
			
			ary.add(cb);

			c.moveToNext();
		}
		A_DB.close_db(c);
		return ary;
	}
	/**
	 * The query has no ORDER BY, so the list keeps whatever order SQLite returns.
	 * VoiceSelectFragment uses that order for its rows.
	 */
	public ArrayList<CharaBaseNMBean> getAllData(){
		return this.selectGeneral("SELECT * FROM tb_charaBaseNM");
	}
	/**
	 * Logs the query text and returns the last matching row. With no match, ary.get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public CharaBaseNMBean getData(int charaID){
		String sql = "SELECT * FROM tb_charaBaseNM WHERE charaBase = "+charaID;
		MyLog.show(this, sql);
		ArrayList<CharaBaseNMBean> ary = this.selectGeneral(sql);
		return ary.get(ary.size()-1);
	}
}
