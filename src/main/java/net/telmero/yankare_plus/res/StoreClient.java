/*
 * Reads store item rows from the database into StoreBean lists. Each query method builds an SQL
 * string and hands it to selectGeneral, which walks the cursor from A_DB.return_cursor, maps each
 * row to a bean, and passes the cursor to A_DB.close_db. getStoreData and getVoiceData then set
 * each bean's getFlg from Sys_getClothClient.chkGetData, while getItemData narrows the list to its
 * last row. The Context given to the constructor is shared by every query and by the
 * Sys_getClothClient each flagging method creates.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.MyLog;
import net.telmero.yankare_plus.sys.Sys_getClothClient;

public class StoreClient {
	private Context g_context;

	public StoreClient(Context context) {
		g_context = context;
	}

	/**
	 * SELECT 汎用
	 */
	public ArrayList<StoreBean> selectGeneral(String sql) {
		ArrayList<StoreBean> mArList = new ArrayList<StoreBean>();

		Cursor cursor = A_DB.return_cursor(g_context, sql);

		// Rows are read from the cursor's current position until it passes the last row; when
		// there are no rows the result is an empty list rather than null.
		while (!cursor.isAfterLast()) {

			StoreBean item = new StoreBean();

			// These columns are read without a check, so any SQL passed in must return each of
			// them.
			item.no = cursor.getInt(cursor.getColumnIndex("NO"));
			item.addCategory = cursor.getInt(cursor.getColumnIndex("addCategory"));
			item.itemNo = cursor.getInt(cursor.getColumnIndex("itemNO"));
			item.state = cursor.getInt(cursor.getColumnIndex("state"));
			item.stateMsg = cursor.getString(cursor.getColumnIndex("stateMsg"));
			item.stateURL1 = cursor.getString(cursor.getColumnIndex("stateURL1"));
			item.stateURL2 = cursor.getString(cursor.getColumnIndex("stateURL2"));
			item.storeFlg = cursor.getInt(cursor.getColumnIndex("storeFlg"));
			item.storeName = cursor.getString(cursor.getColumnIndex("storeName"));
			item.storeIcon = cursor.getString(cursor.getColumnIndex("storeIcon"));
			item.storeDetail = cursor.getString(cursor.getColumnIndex("storeDetail"));
			item.storeProductID = cursor.getString(cursor.getColumnIndex("storeProductID"));
			item.serverPath = cursor.getString(cursor.getColumnIndex("serverPath"));
			item.achieveItemID = cursor.getInt(cursor.getColumnIndex("achieveItemID"));

			// getColumnIndex returns -1 for a column absent from the result, so these six fields
			// keep their defaults, 0 or null, when the query does not return them.
			if (cursor.getColumnIndex("category") > -1) {
				item.category = cursor.getInt(cursor.getColumnIndex("category"));
			}
			if (cursor.getColumnIndex("imgPath") > -1) {
				item.imgPath = cursor.getString(cursor.getColumnIndex("imgPath"));
			}
			if (cursor.getColumnIndex("imgNM") > -1) {
				item.imgNM = cursor.getString(cursor.getColumnIndex("imgNM"));
			}
			if (cursor.getColumnIndex("iconPath") > -1) {
				item.iconPath = cursor.getString(cursor.getColumnIndex("iconPath"));
			}
			if (cursor.getColumnIndex("imgPath1") > -1) {
				item.imgPath1 = cursor.getString(cursor.getColumnIndex("imgPath1"));
			}
			if (cursor.getColumnIndex("imgPath2") > -1) {
				item.imgPath2 = cursor.getString(cursor.getColumnIndex("imgPath2"));
			}

			mArList.add(item);

			cursor.moveToNext(); // カーソルを次の行へ
		}
		A_DB.close_db(cursor);

		return mArList;
	}

	/**
	 * アイテム番号からストアデータ取得(該当が複数あれば最後の行)
	 */
	public StoreBean getItemData(int id) {
		String sql = "select * from tb_store where itemNO = " + id + ";";

		ArrayList<StoreBean> data = selectGeneral(sql);

		// null when no row matches.
		return data.size() > 0 ? data.get(data.size() - 1) : null;
	}

	/**
	 * ストア全アイテムデータ取得
	 */
	public ArrayList<StoreBean> getAllData(String sgTable, int storeCategory) {
		// sgTable is spliced in as a table name; the left outer join keeps tb_store rows with no
		// sgTable match, and itemNO < 10000 drops higher item numbers.
		String sql = "select * from tb_store left outer join " + sgTable + " on tb_store.itemNO"
				+ " = " + sgTable + ".id where addCategory = " + storeCategory + "  AND itemNO < 10000;";
		MyLog.show(this, sql);
		return selectGeneral(sql);
	}

	/**
	 * アクセサリーデータ取得
	 * @param storeCategory
	 */
	public ArrayList<StoreBean> getAccessoryData(String sgTable, int storeCategory) {
		// Filters on viewFlg = 1 and category < 10000 instead of the itemNO bound used by
		// getAllData.
		String sql = "select * from tb_store left outer join " + sgTable + " on tb_store.itemNO"
				+ " = " + sgTable + ".id where addCategory = " + storeCategory + " AND viewFlg = 1"
				+ " AND category < 10000;";

		return selectGeneral(sql);
	}

	/**
	 * アクセサリーデータ取得(category = 1)
	 * @param storeCategory
	 */
	public ArrayList<StoreBean> getEyeData(String sgTable, int storeCategory) {
		String sql = "select * from tb_store left outer join " + sgTable + " on tb_store.itemNO"
				+ " = " + sgTable + ".id where addCategory = " + storeCategory + "  AND itemNO < 10000 AND "
				+ "category = 1;";
		return selectGeneral(sql);
	}

	/**
	 * ストア表示用データ取得
	 * @param addCategory
	 */
	public ArrayList<StoreBean> getStoreData(String sgTable, int addCategory) {
		String sql = "select * from tb_store left outer join " + sgTable + " on tb_store.itemNO"
				+ " = " + sgTable + ".id where addCategory = " + addCategory + " AND storeFlg = 1;";
		MyLog.show(this, sql);
		ArrayList<StoreBean> sb = selectGeneral(sql);

		Sys_getClothClient sgc = new Sys_getClothClient(g_context);
		// getFlg becomes 1 when chkGetData reports the itemNo as obtained and 0 otherwise; the
		// beans keep the query's order.
		for (int i = 0; i < sb.size(); i++) {
			StoreBean item = sb.get(i);

			if (sgc.chkGetData(item.itemNo)) {
				item.getFlg = 1;
			} else {
				item.getFlg = 0;
			}

			sb.set(i, item);
		}

		return sb;
	}

	/**
	 * ストアカテゴリ表示用データ取得
	 * @param storeCategory
	 */
	public ArrayList<StoreBean> getStoreCategoryData(int storeCategory) {
		// Reads tb_store_category, so that table's result must also carry every column
		// selectGeneral reads unconditionally.
		String sql = "select * from tb_store_category where addCategory = " + storeCategory;

		MyLog.show(this, "sqlQuery:" + sql);

		return selectGeneral(sql);
	}

	/**
	 * ストアの音声データ取得
	 * @param storeCategory
	 */
	public ArrayList<StoreBean> getVoiceData(int storeCategory) {
		// Unlike getStoreData, there is no storeFlg filter here, so every row of the category is
		// flagged.
		ArrayList<StoreBean> sb = selectGeneral("select * from tb_store where addCategory = " + storeCategory + ";");

		Sys_getClothClient sgc = new Sys_getClothClient(g_context);
		for (int i = 0; i < sb.size(); i++) {
			StoreBean item = sb.get(i);

			if (sgc.chkGetData(item.itemNo)) {
				item.getFlg = 1;
			} else {
				item.getFlg = 0;
			}

			sb.set(i, item);
		}

		return sb;
	}

	/**
	 * オブザーバーデータを取得
	 * ※商品ID：yankareから始まるものをオブザーバーとしているため
	 */
	public ArrayList<StoreBean> getObserverData() {

		// In LIKE, % matches any run of characters, so 'yankare%%' matches the same IDs as
		// 'yankare%'.
		ArrayList<StoreBean> sb = selectGeneral("select * from tb_store where storeFlg = 1 AND "
				+ "storeProductID LIKE 'yankare%%';");

		return sb;
	}
}
