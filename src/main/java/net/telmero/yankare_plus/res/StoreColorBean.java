package net.telmero.yankare_plus.res;

/**
 * One tb_store_color row. Several rows may share one itemNO.
 */
public class StoreColorBean {
	public int no;					// テーブルNo
	public int itemNO;				// アイテムごとの番号
	public int clothIDSt;			// 着せ替えID(開始)
	public int clothIDEd;			// 着せ替えID(終了)
}
