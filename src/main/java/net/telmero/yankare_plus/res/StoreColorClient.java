/*
 * Loads the tb_store_color rows for one store item as StoreColorBean objects, each holding a start
 * and end cloth ID. getAllData builds the query, and selectGeneral runs it through A_DB, copies
 * the four columns of each row and then closes the cursor.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;

public class StoreColorClient {
	private Context g_context;

	public StoreColorClient(Context context) {
		g_context = context;
	}

	/**
	 * SELECT 汎用
	 */
	public ArrayList<StoreColorBean> selectGeneral(String sql) {
		ArrayList<StoreColorBean> mArList = new ArrayList<StoreColorBean>();

		Cursor cursor = A_DB.return_cursor(g_context, sql);

		// Reading stops once the cursor passes its last row, so an itemNO with no rows gives an
		// empty list.
		while (!cursor.isAfterLast()) {

			StoreColorBean item = new StoreColorBean();

			item.no = cursor.getInt(cursor.getColumnIndex("NO"));
			item.itemNO = cursor.getInt(cursor.getColumnIndex("itemNO"));
			item.clothIDSt = cursor.getInt(cursor.getColumnIndex("clothIDSt"));
			item.clothIDEd = cursor.getInt(cursor.getColumnIndex("clothIDEd"));

			mArList.add(item);

			cursor.moveToNext(); // カーソルを次の行へ
		}
		A_DB.close_db(cursor);

		return mArList;
	}

	/**
	 * ストアカラーデータ取得
	 * @param itemNO
	 */
	public ArrayList<StoreColorBean> getAllData(int itemNO) {
		String sql = "SELECT * FROM tb_store_color WHERE itemNO = " + itemNO;

		return selectGeneral(sql);
	}

}
