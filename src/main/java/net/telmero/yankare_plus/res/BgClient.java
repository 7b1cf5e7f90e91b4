/*
 * Reads background entries from tb_cloth_bg as ResourceBean lists, either all rows or the rows
 * matching one id, through the shared selectGeneral mapping.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

public class BgClient {
	private Context g_context;
	
	public BgClient(Context context) {
		this.g_context = context;
	}
	/**
	 * Copies id, category, imgPath, imgNM and iconPath from each row, the same columns ClothClient
	 * reads. An empty result gives an empty list.
	 */
	public ArrayList<ResourceBean> selectGeneral(String sql){
		ArrayList<ResourceBean> ary = new ArrayList<ResourceBean>();

		final Cursor c = A_DB.return_cursor(g_context,sql);

		while (!c.isAfterLast()) {
			ResourceBean bean = new ResourceBean();
			bean.id = c.getInt(c.getColumnIndex("id"));
			bean.category = c.getInt(c.getColumnIndex("category"));
			bean.imgPath = c.getString(c.getColumnIndex("imgPath"));
			bean.imgNM = c.getString(c.getColumnIndex("imgNM"));
			bean.iconPath = c.getString(c.getColumnIndex("iconPath"));
			
			ary.add(bean);

			c.moveToNext();
		}
		A_DB.close_db(c);
		return ary;
	}

	public ArrayList<ResourceBean> getAllData(){
		return this.selectGeneral("SELECT * FROM tb_cloth_bg");
	}
	public ArrayList<ResourceBean> getData(int id){
		return this.selectGeneral("SELECT * FROM tb_cloth_bg WHERE id = "+id);
	}
}
