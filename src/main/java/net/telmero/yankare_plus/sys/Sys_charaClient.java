/*
 * Reads and writes tb_sysChara through A_DB: selectGeneral turns any SELECT result into
 * Sys_charaBean objects, getAllData and chkData build SELECTs and pass them to it, and setData
 * sends an UPDATE straight to A_DB.execute_sql.
 */
package net.telmero.yankare_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

public class Sys_charaClient
{
	private Context g_context;

	public Sys_charaClient(Context p_context)
	{
		this.g_context = p_context;
	}
	/**
	 * 汎用SQL文
	 * @param p_sql
	 * @return
	 */
	public ArrayList<Sys_charaBean> selectGeneral(String p_sql)
	{
		ArrayList<Sys_charaBean> setList = new ArrayList<Sys_charaBean>();

		// The loop never moves to the first row itself; it reads from wherever A_DB.return_cursor
		// left the cursor until the cursor passes the last row.
		Cursor cur = A_DB.return_cursor(this.g_context, p_sql);

		while (!cur.isAfterLast()) {

			Sys_charaBean cls_bean = new Sys_charaBean();
			cls_bean.accessory1	= cur.getInt(cur.getColumnIndex("accessory1"));
			cls_bean.accessory2	= cur.getInt(cur.getColumnIndex("accessory2"));
			cls_bean.accessory3	= cur.getInt(cur.getColumnIndex("accessory3"));

			// Column names differ from field names for the hair parts: flont_hair and back_hair.
			cls_bean.flontHair	= cur.getInt(cur.getColumnIndex("flont_hair"));
			cls_bean.cloth	= cur.getInt(cur.getColumnIndex("cloth"));
			cls_bean.eyebrow	= cur.getInt(cur.getColumnIndex("eyebrow"));
			cls_bean.eye	= cur.getInt(cur.getColumnIndex("eye"));
			cls_bean.mouth	= cur.getInt(cur.getColumnIndex("mouth"));
			cls_bean.head	= cur.getInt(cur.getColumnIndex("head"));
			cls_bean.backHair	= cur.getInt(cur.getColumnIndex("back_hair"));
			cls_bean.bg	= cur.getInt(cur.getColumnIndex("bg"));

			setList.add(cls_bean);

			cur.moveToNext();
		}

		A_DB.close_db(cur);

		return setList;
	}

	/**
	 * テーブルの内容をすべて取得
	 * @return
	 */
	public ArrayList<Sys_charaBean> getAllData()
	{
		String sql = "SELECT * FROM tb_sysChara";

		return selectGeneral(sql);

	}
	/**
	 * データの存在チェック
	 * @param p_column
	 * @param p_set
	 * @return
	 */
	public boolean chkData(String p_column, int p_set)
	{
		// p_column goes in as a column name, so it must be a real tb_sysChara column; e.g. ("eye",
		// 3) queries WHERE eye = 3 and gives true if any row matches.
		String sql ="SELECT * FROM tb_sysChara WHERE " + p_column + " = " + p_set;

		ArrayList<Sys_charaBean> get = selectGeneral(sql);

		if(get.size() < 1)
		{
			return false;
		}


		return true;

	}
	/**
	 * データの更新
	 * @param p_column
	 * @param p_set
	 */
	public void setData(String p_column, int p_set)
	{
		// There is no WHERE clause, so every row of tb_sysChara gets the value.
		String sql ="UPDATE tb_sysChara SET " + p_column + "= '" + p_set + "'";

		A_DB.execute_sql(g_context, sql);
	}

}
