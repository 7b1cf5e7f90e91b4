package net.telmero.yankare_plus.res;

/**
 * @FileName : HairBean.java
 * 
 * @Description : 髪パターンBean
 */
public class HairBean {
	public int id;//ID
	public int category;//カテゴリ
	public String flont_imgPath;//画像パス
	public String back_imgPath;//画像パス
	public String imgNM;//画像名
	public String iconPath;//アイコンパス
	/**
	 * HairClient.selectGeneral never sets getFlg, so it stays 0.
	 */
	public int getFlg;//獲得フラグ
}
