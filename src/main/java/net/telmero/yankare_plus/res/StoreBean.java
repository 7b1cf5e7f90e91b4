package net.telmero.yankare_plus.res;

/**
 * @FileName : StoreBean.java
 * 
 * @Description : ストア商品管理Bean
 */
public class StoreBean {
	/**
	 * This is a plain field holder. Ints start at 0 and Strings at null until something assigns
	 * them.
	 */
	public int no;//SeqNo
	public String storeProductID;//ストア商品ID
	public String storeName;//商品名（課金アイテム名）
	public String storeIcon;//商品アイコン
	public String storeDetail;//商品詳細
	public int storeFlg;//商品種別フラグ
	public int itemNo;//ItemID
	public String imgPath;//サムネパス
	public String imgNM ;//サムネ名
	public String iconPath;//IDパス
	public int addCategory;//付加カテゴリ
	public int category;//カテゴリ
	public int getFlg;//獲得アイテム
	public String imgPath1;//マージ画像パス1
	public String imgPath2;//マージ画像パス2
	public int achieveItemID;
	public int state;//商品状態
	public String stateURL1;//獲得URL
	public String stateURL2;//獲得URL
	public String stateMsg;//メッセージ
	public String serverPath;//サーバパス
	
}
