/*
 * Reads and writes tb_system, the store behind Sys_systemBean. selectGeneral copies every row into
 * a bean. getAllData selects the whole table, and getBean takes its last row and logs each field.
 * setData and setDateTime each write one column with an UPDATE that has no WHERE clause, so every
 * row of the table gets the value.
 */
package net.telmero.yankare_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.MyLog;

public class Sys_systemClient
{
	private Context g_context;

	public Sys_systemClient(Context p_context)
	{
		this.g_context = p_context;
	}
	/**
	 * 汎用SQL文
	 * @param p_sql
	 * @return
	 */
	public ArrayList<Sys_systemBean> selectGeneral(String p_sql)
	{
		ArrayList<Sys_systemBean> setList = new ArrayList<Sys_systemBean>();

		Cursor cur = A_DB.return_cursor(this.g_context, p_sql);

		while (!cur.isAfterLast()) {

			Sys_systemBean cls_bean = new Sys_systemBean();
			cls_bean.mode	= cur.getInt(cur.getColumnIndex("mode"));
			cls_bean.nextMode	= cur.getInt(cur.getColumnIndex("nextMode"));
			cls_bean.loveCnt	= cur.getInt(cur.getColumnIndex("loveCnt"));
			cls_bean.charaBase	= cur.getInt(cur.getColumnIndex("charaBase"));

			cls_bean.dateFlg	= cur.getInt(cur.getColumnIndex("dateFlg"));
			cls_bean.dateTime	= cur.getInt(cur.getColumnIndex("dateTime"));
			// dateSelTime, firstDay and lastDay are read as strings; every other column is read
			// with getInt.
			cls_bean.dateSelTime	= cur.getString(cur.getColumnIndex("dateSelTime"));

			cls_bean.bootCnt	= cur.getInt(cur.getColumnIndex("bootCnt"));
			cls_bean.tapCnt	= cur.getInt(cur.getColumnIndex("tapCnt"));
			cls_bean.dateCnt	= cur.getInt(cur.getColumnIndex("dateCnt"));
			cls_bean.dateNGCnt	= cur.getInt(cur.getColumnIndex("dateNGCnt"));
			cls_bean.monthEVCnt	= cur.getInt(cur.getColumnIndex("monthEVCnt"));
			cls_bean.SO_yandere_cnt	= cur.getInt(cur.getColumnIndex("yandere1_cnt"));
			cls_bean.SY_yandere_cnt	= cur.getInt(cur.getColumnIndex("yandere2_cnt"));
			cls_bean.I_yandere_cnt	= cur.getInt(cur.getColumnIndex("yandere3_cnt"));
			cls_bean.K_yandere_cnt	= cur.getInt(cur.getColumnIndex("yandere4_cnt"));

			cls_bean.firstDay	= cur.getString(cur.getColumnIndex("firstDay"));
			cls_bean.lastDay	= cur.getString(cur.getColumnIndex("lastDay"));

			cls_bean.SO_yandere_subcnt	= cur.getInt(cur.getColumnIndex("yandere1_subcnt"));
			cls_bean.SY_yandere_subcnt	= cur.getInt(cur.getColumnIndex("yandere2_subcnt"));
			cls_bean.I_yandere_subcnt	= cur.getInt(cur.getColumnIndex("yandere3_subcnt"));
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
	public ArrayList<Sys_systemBean> getAllData()
	{
		String sql = "SELECT * FROM tb_system";

		// There is no ORDER BY, so the cursor's row order decides which row getBean treats as the
		// last.
		return selectGeneral(sql);

	}

	/**
	 * データの更新
	 * @param p_column
	 * @param p_set
	 */
	public void setData(String p_column, int p_set)
	{
		// The int is written inside quotes; e.g. setData("tapCnt", 5) runs UPDATE tb_system SET
		// tapCnt = '5'.
		String sql ="UPDATE tb_system SET " + p_column + " = '" + p_set + "'";

		A_DB.execute_sql(g_context, sql);
	}
	/**
	 * データの更新(日付用)
	 * @param p_column
	 * @param p_set
	 */
	public void setDateTime(String p_column, String p_set)
	{
		// 文字列リテラル内のシングルクォートをエスケープ
		String i_value = p_set == null ? null : p_set.replace("'", "''");
		// Only the value is escaped, so p_column must be a real tb_system column; e.g. the value
		// 12'30 goes into the SQL as '12''30'.
		String sql ="UPDATE tb_system SET " + p_column + " = '" + i_value + "'";

		A_DB.execute_sql(g_context, sql);
	}

	/**
	 * システムDBの呼び出し
	 * @return 最後の行のBEAN
	 */
	public Sys_systemBean getBean()
	{
		MyLog.show(this, "" + this.getClass().toString());

		ArrayList<Sys_systemBean> bean = getAllData();
		int cnt = bean.size();
		// Expects at least one row: with an empty table, cnt is 0 and bean.get(-1) throws
		// IndexOutOfBoundsException. With several rows, the last one is returned.
		Sys_systemBean rst = bean.get(cnt -1);

		MyLog.show(this,"--------- system DB -------------" );
		MyLog.show(this, "mode:" + rst.mode);
		MyLog.show(this, "nextMode:" + rst.nextMode);
		MyLog.show(this, "loveCnt:" + rst.loveCnt);
		MyLog.show(this, "charaBase:" + rst.charaBase);
		MyLog.show(this, "dateFlg:" + rst.dateFlg);
		MyLog.show(this, "dateTime:" + rst.dateTime);
		MyLog.show(this, "dateSelTime:" + rst.dateSelTime);
		MyLog.show(this, "bootCnt:" + rst.bootCnt);
		MyLog.show(this, "tapCnt:" + rst.tapCnt);
		MyLog.show(this, "dateCnt:" + rst.dateCnt);
		MyLog.show(this, "dateNGCnt:" + rst.dateNGCnt);
		MyLog.show(this, "monthEVCnt:" + rst.monthEVCnt);
		MyLog.show(this, "SO_yandere:" + rst.SO_yandere_cnt);
		MyLog.show(this, "SY_yandere:" + rst.SY_yandere_cnt);
		MyLog.show(this, "I_yandere3:" + rst.I_yandere_cnt);
		MyLog.show(this, "K_yandere4:" + rst.K_yandere_cnt);

		MyLog.show(this, "firstDay:" + rst.firstDay);
		MyLog.show(this, "lastDay :" + rst.lastDay);

		MyLog.show(this, "SO_yandere1sub:" + rst.SO_yandere_subcnt);
		MyLog.show(this, "SY_yandere2sub:" + rst.SY_yandere_subcnt);
		MyLog.show(this, "I_yandere3sub:" + rst.I_yandere_subcnt);

		MyLog.show(this,"------------ EOS ----------------");

		return rst;
	}

}
