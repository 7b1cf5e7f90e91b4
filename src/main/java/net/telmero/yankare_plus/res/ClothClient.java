/*
 * Reads cloth entries from tb_cloth_cloth. getData returns raw ResourceBean rows, while getAllData
 * turns each cloth id into its Sys_getClothBean record through Sys_getClothClient.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.sys.Sys_getClothBean;
import net.telmero.yankare_plus.sys.Sys_getClothClient;

public class ClothClient {
	private Context g_context;
	
	public ClothClient(Context context) {
		this.g_context = context;
	}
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

	/**
	 * Queries Sys_getClothClient.getAllData once per tb_cloth_cloth id and keeps only non-null
	 * results, so ids without a record are dropped. For example, ids 1, 2 and 3, where 2 has no
	 * record, give two beans in table order.
	 */
	public ArrayList<Sys_getClothBean> getAllData(){
		ArrayList<Sys_getClothBean> ary = new ArrayList<Sys_getClothBean>();
		ArrayList<ResourceBean> aryData = this.selectGeneral("SELECT * FROM tb_cloth_cloth");
		Sys_getClothClient getClient = new Sys_getClothClient(g_context);
		for(int i=0;i<aryData.size();i++){
			Sys_getClothBean bean = getClient.getAllData(aryData.get(i).id);
			if(bean != null)ary.add(bean);
		}
		return ary;
	}
	/**
	 * Returns the matching rows as ResourceBeans, without the Sys_getClothClient lookup.
	 */
	public ArrayList<ResourceBean> getData(int id){
		return this.selectGeneral("SELECT * FROM tb_cloth_cloth WHERE id = "+id);
	}
}
