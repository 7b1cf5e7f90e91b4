package net.telmero.yankare_plus.res;

public class VoiceBean {
	public int no;		// ビーンごとのNo
	public int charaBase;	// キャラクタークラス
	public int mode;		// 音声モード
	public int category;	// カテゴリ
	public int addFlg;		// 追加フラグ

	public String voicetext;	// ボイスの文章

	public String filePath1;
	public String filePath2;
	public String filePath3;

	public int patterm;		// パターン
	public int eyebrow1;	// 眉毛の形状
	public int eye1;		// 目の形状
	public int mouth1;		// 口の形状

	public int eyebrow2;	// 眉毛の形状
	public int eye2;		// 目の形状
	public int mouth2;		// 口の形状

	public int eyebrow3;	// 眉毛の形状
	public int eye3;		// 目の形状
	public int mouth3;		// 口の形状

	/**
	 * These are not table columns. Only allSelect fills them, and they stay 0 elsewhere.
	 */
	public int getFlg;		// 取得フラグ
	public int playFlg;		// 再生フラグ

}
