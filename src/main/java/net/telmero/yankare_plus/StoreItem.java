package net.telmero.yankare_plus;

//StoreItem
public class StoreItem {
	
	public String   productID;			// プロダクトID
    public String   imagePath;   		// イメージパス
    public String   serverFile;     	// サーバーファイル
    public String   stateMsg;     		// 状態メッセージ
    public String   stateURL1;     		// 状態URL1
    public String   stateURL2;     		// 状態URL2
    public String   imageName;       	// 画像名
    public String   storeDetail;   		// 商品詳細
    public String   storeDetailImg;		// 商品詳細画像
    public int		itemNO;				// アイテムNO
    public int      stateID;     		// 状態ID
    public int      achieveItemID;  	// 実績アイテムID
    public int      addCategory;  		// 追加カテゴリ
    public boolean  storeBtn_enabled;	// 有効無効
    public boolean  DLLabel_hidden;		// DLLabel
    public boolean  detailBtn_hidden;	// detailBtn
    
    public String 	title; // タイトル

    
	/**
	 * Only these two flags get defaults here: the DL label starts hidden and the detail button
	 * shown. Other fields keep Java defaults (null, 0, false).
	 */
	public StoreItem() {
		DLLabel_hidden  = true;	// DLLabel
		detailBtn_hidden = false;	// detailBtn
	}
}
