package net.telmero.yankare_plus.sys;

/**
 * 追加ボイス獲得データのビーン
 *
 */
public class Sys_getVoiceAddBean {


	/**
	 * getFlg is never read by Sys_getVoiceAddClient.selectGeneral, so it stays 0.
	 */
	public int id;
	// DB用のID

	public int itemNO;
	// キャラの立ち絵ID


	public int charaBase;
	// キャラ識別用ID

	public int addFlg;
	// 差分フラグ

	public int getFlg;
	// フラグ　基本使わねーぜ

}
