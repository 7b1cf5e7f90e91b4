/*
 * Tracks a state per cloth in tb_sysGetCloth. selectGeneral maps any SELECT result to
 * Sys_getClothBean, and the lookups and existence checks build clothID queries on top of it.
 * finishIAP chains the writes: it calls insertGetData when no row has the given state, then
 * setState sets stateFlg to 2. Before inserting, insertGetData asks checkState so that a stored
 * state 2 is not joined by a state 1 row.
 */
package net.telmero.yankare_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.MyLog;

public class Sys_getClothClient
{
	private Context g_context;

	public Sys_getClothClient(Context p_context)
	{
		this.g_context = p_context;
	}
	/**
	 * 汎用SQL文
	 * @param p_sql
	 * @return
	 */
	public ArrayList<Sys_getClothBean> selectGeneral(String p_sql)
	{
		ArrayList<Sys_getClothBean> setList = new ArrayList<Sys_getClothBean>();

		Cursor cur = A_DB.return_cursor(this.g_context, p_sql);

		while (!cur.isAfterLast()) {

			Sys_getClothBean cls_bean = new Sys_getClothBean();
			cls_bean.id	= cur.getInt(cur.getColumnIndex("id"));
			cls_bean.clothID	= cur.getInt(cur.getColumnIndex("clothID"));
			cls_bean.stateFlg	= cur.getInt(cur.getColumnIndex("stateFlg"));
			setList.add(cls_bean);

			cur.moveToNext();
		}

		A_DB.close_db(cur);

		return setList;
	}

	/**
	 * 指定した服のデータを取得（なければnull）
	 * @param p_clothId
	 * @return
	 */
	public Sys_getClothBean getAllData(int p_clothId)
	{
		String sql = "SELECT * FROM tb_sysGetCloth WHERE clothID = " + p_clothId;

		ArrayList<Sys_getClothBean> set = selectGeneral(sql);

		if (set.size() < 1) {
			return null;
		}
		// With several matching rows, the last one the cursor returned wins; with none, the result
		// is null.
		return set.get(set.size() - 1);

	}

	/**
	 * 購入完了：データがなければ挿入し、状態を2にする
	 * @param p_clothId
	 * @param p_state
	 */
	public void finishIAP(int p_clothId,int p_state)
	{
		// Worked case: finishIAP(5, 1) when cloth 5 already has stateFlg 2 finds no state-1 row
		// and calls insertGetData, which returns early; setState then keeps the row at 2.
		String sql = "SELECT * FROM tb_sysGetCloth WHERE clothID = " + p_clothId + " AND stateFlg = " + p_state;


		ArrayList<Sys_getClothBean> i_count = selectGeneral(sql);

		if (i_count.size() < 1)
		{
			insertGetData(p_clothId, p_state);
		}

		setState(p_clothId, 2);

	}

	/**
	 * 購入したデータの挿入
	 * @param p_clothId
	 * @param p_state
	 */
	public void insertGetData(int p_clothId, int p_state)
	{

		// checkState gives -1 when no stateFlg is found, so the first insert for a cloth passes
		// this guard.
		if (checkState(p_clothId) == 2 && p_state == 1)
		{
			MyLog.show(this, "not_update");
			return;

		}
		// With OR IGNORE, SQLite skips the row silently instead of failing if the insert would
		// break a table constraint.
		String sql = "INSERT OR IGNORE INTO tb_sysGetCloth" +
				" (clothID,stateFlg) VALUES" +
				"(" + p_clothId + "," +p_state + ") " ;
		MyLog.show(this, "sql:" + sql +"   " + checkState(p_clothId));


		A_DB.execute_sql(g_context, sql);
	}

	private int checkState(int p_clothId)
	{
		int i_ret = -1;

		// A_DB.return_sql_result gives the stateFlg text for the clothID, or null when there is
		// none. Null maps to -1; any other text goes through Integer.parseInt, which throws
		// NumberFormatException if the text is not an integer.
		String i_state = A_DB.return_sql_result(g_context, "tb_sysGetCloth", "stateFlg", "clothID = " + p_clothId);

		if (i_state == null)
		{
			return i_ret;
		}
		i_ret = Integer.parseInt(i_state);

		return i_ret;
	}

	/**
	 * 状態の更新
	 * @param p_clothId
	 * @param p_state
	 */
	public void setState(int p_clothId, int p_state)
	{
		// Updates every row with this clothID; with none, nothing changes and no row is created.
		String sql = "UPDATE tb_sysGetCloth SET stateFlg = " + p_state + " WHERE clothID = " + p_clothId;

		A_DB.execute_sql(g_context, sql);

	}

	/**
	 * データの存在チェック
	 * 存在すっからtrue,しないからfalseが返ってくっどー
	 * @param p_clothId
	 * @return
	 */
	public boolean chkGetData(int p_clothId)
	{
		String sql = "SELECT * FROM tb_sysGetCloth WHERE clothID = " + p_clothId;
		ArrayList<Sys_getClothBean> get = selectGeneral(sql);
		if(get.size() < 1)
		{
			return false;
		}
		return true;
	}
	/**
	 * データの存在チェック（stateFlg = 2 のもの）
	 * 存在すっからtrue,しないからfalseが返ってくっどー
	 * @param p_clothId
	 * @return
	 */
	public boolean chkGetData2(int p_clothId)
	{
		String sql = "SELECT * FROM tb_sysGetCloth WHERE clothID = " + p_clothId +" AND stateFlg = 2";
		ArrayList<Sys_getClothBean> get = selectGeneral(sql);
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
		String sql ="UPDATE tb_sysChara SET " + p_column + " = '" + p_set + "'";
		A_DB.execute_sql(g_context, sql);
	}

	/**
	 * データの削除
	 * @param p_clothId
	 */
	public void deleteData(int p_clothId)
	{
		String sql ="DELETE FROM tb_sysGetCloth WHERE clothID = '" + p_clothId + "'";
		A_DB.execute_sql(g_context, sql);

	}

}
