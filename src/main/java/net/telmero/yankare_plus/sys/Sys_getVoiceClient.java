/*
 * Keeps which voice lines each character has obtained and played in tb_getVoice, keyed by
 * charaBase, mode and baseNo. selectGetVoice maps SELECT results to Sys_getVoiceBean, and every
 * other query goes through it. insertGetData first stores a line with getFlg 1 and playFlg 0.
 * setPlayFlg later sets playFlg to 1, after which chkPlayFlg returns the row instead of null.
 */
package net.telmero.yankare_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.MyLog;

public class Sys_getVoiceClient
{
	private Context g_context;

	public Sys_getVoiceClient(Context p_context)
	{
		this.g_context = p_context;

	}
	/**
	 * 汎用SQL文
	 * @param p_sql
	 * @return
	 */
	public ArrayList<Sys_getVoiceBean> selectGetVoice(String p_sql)
	{
		ArrayList<Sys_getVoiceBean> setList = new ArrayList<Sys_getVoiceBean>();

		Cursor cur = A_DB.return_cursor(this.g_context, p_sql);

		while (!cur.isAfterLast()) {

			Sys_getVoiceBean cls_bean = new Sys_getVoiceBean();
			cls_bean.no	= cur.getInt(cur.getColumnIndex("no"));
			cls_bean.baseNo	= cur.getInt(cur.getColumnIndex("baseNo"));
			cls_bean.charaBase	= cur.getInt(cur.getColumnIndex("charaBase"));
			cls_bean.mode	= cur.getInt(cur.getColumnIndex("mode"));
			cls_bean.getFlg	= cur.getInt(cur.getColumnIndex("getFlg"));
			cls_bean.playFlg	= cur.getInt(cur.getColumnIndex("playFlg"));

			setList.add(cls_bean);
			cur.moveToNext();
		}

		A_DB.close_db(cur);

		return setList;
	}

	/**
	 * ユーザーデータ(カテゴリNO)の選択
	 * @param p_charaBase
	 * @param p_mode
	 * @param p_baseNo
	 * @return
	 */

	public Sys_getVoiceBean selectUserDataNo(int p_charaBase, int p_mode, int p_baseNo)
	{
		String sql = "SELECT * FROM tb_getVoice where charaBase = " + p_charaBase + " AND mode = " + p_mode + " AND baseNo = " + p_baseNo;

		ArrayList<Sys_getVoiceBean> set = selectGetVoice(sql);
		if (set.size() < 1) {
			return null;
		}

			// Last matching row, or null when the key has no row.
			return set.get(set.size() - 1);

	}

	/**
	 * PlayFlgを指定して そのvoiceが再生済みかどうかチェックする
	 * データが返ってきたら再生済　ない場合は未再生
	 * @param p_charaBase
	 * @param p_mode
	 * @param p_baseNo
	 * @return
	 */
	public Sys_getVoiceBean chkPlayFlg(int p_charaBase, int p_mode, int p_baseNo)
	{
		// The extra playFlg = 1 condition makes a non-null result mean played; a line that is
		// stored but not yet played still gives null.
		String sql = "SELECT * FROM tb_getVoice where charaBase = " + p_charaBase + " AND mode = " + p_mode + " AND baseNo = " + p_baseNo
				+ " AND playFlg = 1";

		ArrayList<Sys_getVoiceBean> check = selectGetVoice(sql);
		if (check.size() < 1) {
			return null;
		}

			return check.get(check.size() - 1);
	}
	/**
	 * 指定キャラの音声獲得数を確認する
	 * @param p_charaBase
	 * @return
	 */
	public int countGetVoice(int p_charaBase)
	{
		// Counts the character's rows across all modes and baseNos by loading them all and taking
		// the list size; with no rows the count is 0.
		String sql = "SELECT * FROM tb_getVoice where charaBase = " + p_charaBase;
		ArrayList<Sys_getVoiceBean> check = selectGetVoice(sql);

		return check.size();
	}

	/**
	 * キャラ・モード・baseNoを指定してインサートする
	 * @param p_chara
	 * @param p_mode
	 * @param p_baseNo
	 */
	public void insertGetData(int p_chara, int p_mode, int p_baseNo)
	{

		// 重複チェック

		String sql = "SELECT * FROM tb_getVoice where charaBase = " + p_chara + " AND mode = " + p_mode + " AND baseNo = " + p_baseNo;
		ArrayList<Sys_getVoiceBean> get = selectGetVoice(sql);
		// When the key is already stored, the insert is skipped, so two calls with the same key
		// add only one row.
		if(get.size() > 0)
		{
			MyLog.show(this, "重複");
			return;
		}

		String sql2 = "INSERT OR IGNORE INTO tb_getVoice" +
				" (baseNo,charaBase,mode,getFlg,playFlg) VALUES" +
				"(" + p_baseNo + "," + p_chara + "," + p_mode + ",'1','0') " ;

		A_DB.execute_sql(g_context, sql2);
	}

	/**
	 * ボイス再生フラグを立てる
	 * @param p_chara
	 * @param p_mode
	 * @param p_baseNo
	 */
	public void setPlayFlg(int p_chara, int p_mode, int p_baseNo)
	{
		// Sets playFlg on every row with this key; with no such row nothing changes and none is
		// created.
		String sql = "UPDATE tb_getVoice SET playFlg = '1'" + "  WHERE charaBase = " + p_chara + " AND mode = " + p_mode +
					" AND baseNo = " + p_baseNo;

		A_DB.execute_sql(g_context, sql);
	}

}
