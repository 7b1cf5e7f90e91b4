/*
 * Loads tb_cloth_accessory rows as AccessoryBean lists: all rows, one id, or one category. Each
 * query is built by appending the integer to the SQL text and is run through selectGeneral.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

public class AccessoryClient {
	private Context g_context;
	
	public AccessoryClient(Context context) {
		this.g_context = context;
	}
	/**
	 * Maps id, category, layer, imgPath, imgNM, iconPath and viewFlg by column name and leaves
	 * getFlg at 0. An empty result gives an empty list.
	 */
	public ArrayList<AccessoryBean> selectGeneral(String sql){
		ArrayList<AccessoryBean> ary = new ArrayList<AccessoryBean>();

		final Cursor c = A_DB.return_cursor(g_context,sql);

		while (!c.isAfterLast()) {
			AccessoryBean bean = new AccessoryBean();
			bean.id = c.getInt(c.getColumnIndex("id"));
			bean.category = c.getInt(c.getColumnIndex("category"));
			bean.layer = c.getInt(c.getColumnIndex("layer"));
			bean.imgPath = c.getString(c.getColumnIndex("imgPath"));
			bean.imgNM = c.getString(c.getColumnIndex("imgNM"));
			bean.iconPath = c.getString(c.getColumnIndex("iconPath"));
			bean.viewFlg = c.getInt(c.getColumnIndex("viewFlg"));
			
			ary.add(bean);

			c.moveToNext();
		}
		A_DB.close_db(c);
		return ary;
	}

	public ArrayList<AccessoryBean> getAllData(){
		return this.selectGeneral("SELECT * FROM tb_cloth_accessory");
	}
	/**
	 * Returns a list rather than one bean, and the list is empty when no row has that id.
	 */
	public ArrayList<AccessoryBean> getData(int id){
		return this.selectGeneral("SELECT * FROM tb_cloth_accessory WHERE id = "+id);
	}
	public ArrayList<AccessoryBean> getCategoryData(int category){
		return this.selectGeneral("SELECT * FROM tb_cloth_accessory WHERE category = "+category);
	}
}
