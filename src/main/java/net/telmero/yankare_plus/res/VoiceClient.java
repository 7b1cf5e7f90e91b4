/*
 * Reads voice lines for a character from a caller-named table into VoiceBean objects, together
 * with three sets of eyebrow, eye and mouth values. selectGeneral maps the cursor rows from A_DB.
 * getVoice draws one random matching line. allSelect lists a mode's lines and uses
 * Sys_getVoiceClient to mark which ones the user has obtained and played. trackSelect fetches one
 * line by NO and records it as played through setPlayFlg when the user has it.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.sys.Sys_getVoiceClient;

public class VoiceClient {
	private Context g_context;

	public VoiceClient(Context context) {
		g_context = context;
	}

	/**
	 * Every mapped column must be in the result; getFlg and playFlg are not read here and stay 0
	 * until allSelect sets them.
	 */
	public ArrayList<VoiceBean> selectGeneral(String sql) {
		ArrayList<VoiceBean> mArList = new ArrayList<VoiceBean>();

		Cursor cursor = A_DB.return_cursor(g_context, sql);

		while (!cursor.isAfterLast()) {

			VoiceBean item = new VoiceBean();

			item.no = cursor.getInt(cursor.getColumnIndex("NO"));
			item.charaBase = cursor.getInt(cursor.getColumnIndex("charaBase"));
			item.mode = cursor.getInt(cursor.getColumnIndex("mode"));
			item.category = cursor.getInt(cursor.getColumnIndex("category"));
			item.addFlg = cursor.getInt(cursor.getColumnIndex("addFlg"));

			item.voicetext = cursor.getString(cursor.getColumnIndex("voicetext"));

			item.patterm = cursor.getInt(cursor.getColumnIndex("patterm"));

			item.filePath1 = cursor.getString(cursor.getColumnIndex("filePath1"));

			item.filePath2 = cursor.getString(cursor.getColumnIndex("filePath2"));

			item.filePath3 = cursor.getString(cursor.getColumnIndex("filePath3"));

			item.eyebrow1 = cursor.getInt(cursor.getColumnIndex("eyebrow1"));
			item.eyebrow2 = cursor.getInt(cursor.getColumnIndex("eyebrow2"));
			item.eyebrow3 = cursor.getInt(cursor.getColumnIndex("eyebrow3"));

			item.eye1 = cursor.getInt(cursor.getColumnIndex("eye1"));
			item.eye2 = cursor.getInt(cursor.getColumnIndex("eye2"));
			item.eye3 = cursor.getInt(cursor.getColumnIndex("eye3"));

			item.mouth1 = cursor.getInt(cursor.getColumnIndex("mouth1"));
			item.mouth2 = cursor.getInt(cursor.getColumnIndex("mouth2"));
			item.mouth3 = cursor.getInt(cursor.getColumnIndex("mouth3"));

			mArList.add(item);

			cursor.moveToNext(); // カーソルを次の行へ
		}
		A_DB.close_db(cursor);

		return mArList;
	}

	/**
	 * 条件に合う音声をランダムに一件抽選
	 * @param tbName
	 * @param charaBase
	 * @param mode
	 * @param category
	 * @param addFlg
	 */
	public ArrayList<VoiceBean> getVoice(String tbName, int charaBase, int mode, int category, int addFlg) {
			int reqMODE;
			int reqMODE2;

			// モード3未満ならモード1と2、それ以外はモード3と指定モードが対象
			if (mode < 3) {
				reqMODE = 1;
				reqMODE2 = 2;
			} else {
				reqMODE = 3;
				reqMODE2 = mode;
			}

			// For example, mode 1 or 2 selects modes 1 and 2, mode 5 selects modes 3 and 5, and
			// mode 3 selects only 3. BETWEEN is inclusive, so addFlg 2 admits 0, 1 and 2. LIMIT 1
			// makes the list hold one bean or none.
			String sql = "SELECT * FROM " + tbName + " where charaBase = " + charaBase + " AND (mode = " + reqMODE + " OR "
					+ "mode = " + reqMODE2 + ") AND category = " + category + " AND addFlg BETWEEN  0 AND "
					+ addFlg + " ORDER BY RANDOM() LIMIT 1";

			return selectGeneral(sql);
	}

	public ArrayList<VoiceBean> allSelect(String tbName, int charaBase, int mode) {

		// The mode argument filters the mode column here and is also passed as p_mode to
		// Sys_getVoiceClient.
		String sql = "SELECT * FROM " + tbName + " WHERE charaBase = " + charaBase + " AND mode = " + mode;

		ArrayList<VoiceBean> vb = selectGeneral(sql);

		Sys_getVoiceClient sgvc = new Sys_getVoiceClient(g_context);
		for (int i = 0; i < vb.size(); i++) {
			VoiceBean item = vb.get(i);

			// A null from selectUserDataNo means the user lacks the line, so playFlg is checked
			// only for lines the user has and otherwise keeps its default 0.
			if (sgvc.selectUserDataNo(charaBase, mode, item.no) == null) {
				item.getFlg = 0;
			} else {
				item.getFlg = 1;

				if (sgvc.chkPlayFlg(charaBase, mode, item.no) == null) {
					item.playFlg = 0;
				} else {
					item.playFlg = 1;
				}
			}

			vb.set(i, item);
		}

		return vb;
	}

	/**
	 * 一個だけ選択されたテーブルデータを取得する
	 * @param tbName
	 * @param charaBase
	 * @param mode
	 * @param audioNo
	 */
	public ArrayList<VoiceBean> trackSelect(String tbName, int charaBase, int mode, int audioNo) {

		String sql = "SELECT * FROM " + tbName + " where charaBase = " + charaBase + " AND mode = " + mode + " AND "
				+ "NO = " + audioNo;

		ArrayList<VoiceBean> vb = selectGeneral(sql);

		Sys_getVoiceClient sgvc = new Sys_getVoiceClient(g_context);
		for (int i = 0; i < vb.size(); i++) {
			VoiceBean item = vb.get(i);

			// Lines the user has not obtained are returned without changing any play flag, and
			// their getFlg and playFlg stay 0 here.
			if (sgvc.selectUserDataNo(charaBase, mode, item.no) != null) {
				sgvc.setPlayFlg(charaBase, mode, item.no);
			}

			vb.set(i, item);
		}

		return vb;
	}
}
