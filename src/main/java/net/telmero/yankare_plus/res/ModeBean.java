package net.telmero.yankare_plus.res;

/**
 * @FileName : ModeBean.java
 * 
 * @Description : モード Bean
 */
public class ModeBean {
	public int mode;//モード番号
	public int category;//カテゴリ
	public int BG;//BG
	public int head;//頭
	/**
	 * ModeClient treats minLoveCnt and maxLoveCnt as inclusive bounds on the love count.
	 */
	public int maxLoveCnt;//最大ラブカウント
	public int minLoveCnt;//最小ラブカウント
}
