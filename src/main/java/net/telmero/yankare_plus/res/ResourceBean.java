package net.telmero.yankare_plus.res;

/**
 * @FileName : ResourceBean.java
 * 
 * @Description : パターン共通Bean
 */
public class ResourceBean {
	public int id;//ID
	public int category;//カテゴリ
	public String imgPath;//画像パス
	public String imgNM;//画像名
	public String iconPath;//アイコンパス
	/**
	 * EyebrowClient, HeadClient and MouthClient never set getFlg, so it stays 0 in beans from
	 * them.
	 */
	public int getFlg;//獲得フラグ
}
