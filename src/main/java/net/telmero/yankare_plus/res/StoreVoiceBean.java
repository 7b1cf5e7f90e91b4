package net.telmero.yankare_plus.res;

/**
 * One tb_store_voice row. Only the last one per itemNO is returned.
 */
public class StoreVoiceBean {
	public int no;			// テーブルNo
	public int itemNO;		// アイテムごとの番号
	public int charaBase;	// キャラクター番号
	public int addFlg;	// 追加フラグ

}
