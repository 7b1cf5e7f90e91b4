/*
 * Reads achievement rules from tb_achivement. chkData asks whether an item number appears as a
 * reward, and getData lists the rules of a category reached by a given count.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

public class AchivementClient {
	private Context g_context;
	
	public AchivementClient(Context context) {
		this.g_context = context;
	}
	public ArrayList<AchivementBean> selectGeneral(String sql){
		ArrayList<AchivementBean> ary = new ArrayList<AchivementBean>();

		final Cursor c = A_DB.return_cursor(g_context,sql);

		while (!c.isAfterLast()) {
			AchivementBean bean = new AchivementBean();
			// The database column is "NO", while the field is named No.
			bean.No = c.getInt(c.getColumnIndex("NO"));
			bean.achiveCategory = c.getInt(c.getColumnIndex("achiveCategory"));
			bean.achiveCount = c.getInt(c.getColumnIndex("achiveCount"));
			bean.achiveItemNO = c.getInt(c.getColumnIndex("achiveItemNO"));
			
			ary.add(bean);

			c.moveToNext();
		}
		A_DB.close_db(c);
		return ary;
	}

	/**
	 * Returns true when at least one row has achiveItemNO equal to No. It matches the achiveItemNO
	 * column, not the NO column.
	 */
	public boolean chkData(int No){
		ArrayList<AchivementBean> ary = this.selectGeneral("SELECT * FROM tb_achivement WHERE achiveItemNO = "+No);
		return (ary.size()>0)?true:false;
	}

	/**
	 * Returns the rows in the category whose achiveCount is at most the given count. For example,
	 * category 2 with count 5 returns rows with achiveCount 1, 3 and 5 but not 6.
	 */
	public ArrayList<AchivementBean> getData(int achiveCategory,int achiveCount){
		return this.selectGeneral("SELECT * FROM tb_achivement WHERE achiveCategory = "+achiveCategory+" AND achiveCount <= "+achiveCount);
	}
}
