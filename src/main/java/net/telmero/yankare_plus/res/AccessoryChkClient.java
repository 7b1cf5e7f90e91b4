/*
 * Answers a yes-or-no check for an accessory ID and hair ID pair from tb_cloth_accessoryChk.
 * selectGeneral turns query rows into beans, and getData uses them to decide the flag.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

public class AccessoryChkClient {
	private Context g_context;
	
	public AccessoryChkClient(Context context) {
		this.g_context = context;
	}
	/**
	 * Reads from the cursor's current position until it passes the last row, then closes it
	 * through A_DB.close_db. A query with no rows gives an empty list.
	 */
	public ArrayList<AccessoryChkBean> selectGeneral(String sql){
		ArrayList<AccessoryChkBean> ary = new ArrayList<AccessoryChkBean>();

		final Cursor c = A_DB.return_cursor(g_context,sql);

		while (!c.isAfterLast()) {
			AccessoryChkBean bean = new AccessoryChkBean();
			bean.accessoryID = c.getInt(c.getColumnIndex("accessoryID"));
			bean.hairID = c.getInt(c.getColumnIndex("hairID"));
			bean.chkFlg = c.getInt(c.getColumnIndex("chkFlg"));
			
			ary.add(bean);

			c.moveToNext();
		}
		A_DB.close_db(c);
		return ary;
	}

	/**
	 * The answer defaults to true, so a pair with no row is allowed. Only the last matching row's
	 * chkFlg decides: rows with chkFlg 1 then 0 give false, and 0 then 1 give true.
	 */
	public boolean getData(int accessoryID,int hairID){
		ArrayList<AccessoryChkBean> ary = this.selectGeneral("SELECT * FROM tb_cloth_accessoryChk WHERE accessoryID = "+accessoryID+" AND hairID = "+hairID);
		boolean fl = true;
		if(ary.size()>0){
			if(ary.get(ary.size() - 1).chkFlg == 0)fl = false;
		}
		return fl;
	}
	
}
