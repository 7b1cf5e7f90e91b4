/*
 * Stores added-voice records in tb_getVoiceAdd. selectGeneral maps SELECT results to
 * Sys_getVoiceAddBean. getAllData picks a character's row with the highest addFlg, the two
 * chkGetData overloads test whether a row exists by different columns, and insertGetData writes a
 * row without checking first.
 */
package net.telmero.yankare_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.MyLog;

public class Sys_getVoiceAddClient
{
	private Context g_context;

	public Sys_getVoiceAddClient(Context p_context)
	{
		this.g_context = p_context;
	}
	/**
	 * 汎用SQL文
	 * @param p_sql
	 * @return
	 */
	public ArrayList<Sys_getVoiceAddBean> selectGeneral(String p_sql)
	{
		ArrayList<Sys_getVoiceAddBean> setList = new ArrayList<Sys_getVoiceAddBean>();

		Cursor cur = A_DB.return_cursor(this.g_context, p_sql);

		while (!cur.isAfterLast()) {

			Sys_getVoiceAddBean cls_bean = new Sys_getVoiceAddBean();
			cls_bean.id	= cur.getInt(cur.getColumnIndex("id"));
			cls_bean.itemNO	= cur.getInt(cur.getColumnIndex("itemNO"));
			cls_bean.charaBase	= cur.getInt(cur.getColumnIndex("charaBase"));
			// getFlg is not read, so it stays 0 in every returned bean.
			cls_bean.addFlg	= cur.getInt(cur.getColumnIndex("addFlg"));
			setList.add(cls_bean);

			cur.moveToNext();
		}

		A_DB.close_db(cur);

		return setList;
	}



	/**
	 * 指定キャラでaddFlgが一番大きいデータをとれっどー
	 * @param charaBase
	 * @return
	 */

	public Sys_getVoiceAddBean getAllData(int charaBase)
	{
		// Rows come back in ascending addFlg order, so the last one has the highest value; e.g.
		// addFlg 0, 1 and 3 give the row with 3, and no rows give null.
		String sql = "SELECT * FROM tb_getVoiceAdd WHERE charaBase =" + charaBase + " ORDER BY addFlg ASC";
		ArrayList<Sys_getVoiceAddBean> set = selectGeneral(sql);

		MyLog.show(this,sql);
		if (set.size() > 0 ) {

			return set.get(set.size() - 1);
		} else return null;

	}


	/**
	 * データの存在チェック
	 * こたびはｃｈａｒａ_addflgのＷで
	 * @param p_charaBase
	 * @param addFlg
	 * @return
	 */
	public boolean chkGetData(int p_charaBase,int addFlg)
	{
		String sql = "SELECT * FROM tb_getVoiceAdd WHERE charaBase =" + p_charaBase + " AND addFlg = " + addFlg;
		ArrayList<Sys_getVoiceAddBean> get = selectGeneral(sql);
		if(get.size() < 1)
		{
			return false;
		}
		return true;
	}
	/**
	 * データの存在チェック
	 * キャラNo のｗで
	 * @param p_charaBase
	 * @return
	 */
	public boolean chkGetData(int p_charaBase)
	{
		// Matches p_charaBase against itemNO. Every list element is a new bean, so the null check
		// passes and any match returns true.
		String sql = "SELECT * FROM tb_getVoiceAdd WHERE itemNO =" + p_charaBase ;
		ArrayList<Sys_getVoiceAddBean> get = selectGeneral(sql);
		if(get.size() > 0)
		{

			Sys_getVoiceAddBean bean = get.get(get.size() - 1);
			if (bean != null) {

				return true;
			}

		}
		return false;
	}

	/**
	 * データをインサートする
	 * カテゴリ内のキャラ番 と　キャラ識別番号を指定する
	 * @param p_charaNO
	 * @param p_charaBase
	 * @param addFlg
	 */
	public void insertGetData(int p_charaNO, int p_charaBase,int addFlg)
	{

		// No SELECT runs beforehand, so only a table constraint conflict makes OR IGNORE skip a
		// repeated insert.
		String sql2 = "INSERT OR IGNORE INTO tb_getVoiceAdd" +
				" (itemNO,charaBase,addFlg) VALUES" +
				"(" + p_charaNO + "," + p_charaBase + "," + addFlg+ ") " ;

		A_DB.execute_sql(g_context, sql2);
	}

}
