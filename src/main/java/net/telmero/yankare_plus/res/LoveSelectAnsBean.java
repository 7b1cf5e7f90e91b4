package net.telmero.yankare_plus.res;

/**
 * @FileName : LoveSelectAnsBean.java
 * 
 * @Description : 大好きセレクト(選択式) 返事データ
 */
public class LoveSelectAnsBean {
	/**
	 * LoveSelectAnsClient.getSelVoice filters on pattern, selNo and btnTag.
	 */
	public int seq;//LoveSelectと紐づけるためのSeq
	public int pattern;//パターン
	public int selNo;//選択No
	public int btnTag;//選択肢No
	public String ansVoice;//ボイス
	public int ansLove;//加算ラブ
	public int eyebrow;//眉
	public int eye;//目
	public int mouth;//口
	public String voicetext;//ボイステキスト
}
