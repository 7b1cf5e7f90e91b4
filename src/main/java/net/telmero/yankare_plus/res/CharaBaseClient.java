/*
 * Converts between character base IDs and cloth IDs in both directions, using the rows of
 * tb_charaBase.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

public class CharaBaseClient {
	private Context g_context;
	
	public CharaBaseClient(Context context) {
		this.g_context = context;
	}
	
	public ArrayList<CharaBaseBean> selectGeneral(String sql){
		ArrayList<CharaBaseBean> ary = new ArrayList<CharaBaseBean>();

		final Cursor c = A_DB.return_cursor(g_context,sql);

		while (!c.isAfterLast()) {
			CharaBaseBean cb = new CharaBaseBean();
			// The column is charaBase, but the value is stored in charaID.
			cb.charaID = c.getInt(c.getColumnIndex("charaBase"));
			cb.clothID = c.getInt(c.getColumnIndex("clothID"));
			
			ary.add(cb);

			c.moveToNext();
		}
		A_DB.close_db(c);
		return ary;
	}

	/**
	 * Returns the charaID of the last matching row. With no match, ary.get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public int getCharaBase(int clothID){
		ArrayList<CharaBaseBean> ary = this.selectGeneral("SELECT * FROM tb_charaBase WHERE clothID = "+clothID);
		return ary.get(ary.size() - 1).charaID;
	}
	/**
	 * LIMIT 1 leaves at most one row, and an empty result throws as in getCharaBase.
	 * VoiceSelectFragment calls this for every list row and on each tap.
	 */
	public int getClothID(int charaID){
		ArrayList<CharaBaseBean> ary = this.selectGeneral("SELECT * FROM tb_charaBase WHERE charaBase = "+charaID+" LIMIT 1");
		return ary.get(ary.size() - 1).clothID;
	}
}
