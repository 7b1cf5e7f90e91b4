/*
 * Looks up the tb_store_voice row for a store item and returns it as a StoreVoiceBean. getAllData
 * builds the query, and selectGeneral maps every matching row from the A_DB cursor. getAllData
 * then keeps only the last of those rows.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

public class StoreVoiceClient {
	private Context g_context;

	public StoreVoiceClient(Context context) {
		g_context = context;
	}

	/**
	 * SELECT 汎用
	 */
	public ArrayList<StoreVoiceBean> selectGeneral(String sql) {
		ArrayList<StoreVoiceBean> mArList = new ArrayList<StoreVoiceBean>();

		Cursor cursor = A_DB.return_cursor(g_context, sql);

		// Each row becomes one bean in cursor order, and that order decides which row getAllData
		// returns when itemNO matches several.
		while (!cursor.isAfterLast()) {

			StoreVoiceBean item = new StoreVoiceBean();

			item.no = cursor.getInt(cursor.getColumnIndex("NO"));
			item.itemNO = cursor.getInt(cursor.getColumnIndex("itemNO"));
			item.charaBase = cursor.getInt(cursor.getColumnIndex("charaBase"));
			item.addFlg = cursor.getInt(cursor.getColumnIndex("addFlg"));

			mArList.add(item);

			cursor.moveToNext(); // カーソルを次の行へ
		}
		A_DB.close_db(cursor);

		return mArList;
	}

	/**
	 * ストア音声データ取得(該当が複数あれば最後の行)
	 * @param itemNO
	 */
	public StoreVoiceBean getAllData(int itemNO) {
		String sql = "SELECT * FROM tb_store_voice WHERE itemNO = " + itemNO;

		ArrayList<StoreVoiceBean> voiceList = selectGeneral(sql);

		// null when itemNO has no row.
		return voiceList.size() > 0 ? voiceList.get(voiceList.size() - 1) : null;
	}

}
