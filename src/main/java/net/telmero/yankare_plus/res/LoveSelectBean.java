package net.telmero.yankare_plus.res;

/**
 * @FileName : LoveSelectBean.java
 * 
 * @Description : 大好きセレクト(選択式) データ
 */
public class LoveSelectBean {
	public int seq;//処理順序
	public int no;//No
	public int mode;//モード
	public int pattern;//パターン
	public int charaBase;//キャラベース
	public String voice;//ボイス
	public int eyebrow;//眉
	public int eye;//目
	public int mouth;//口
	public String voicetext;//ボイステキスト
	/**
	 * LoveSelectClient reads all three from tb_sel_loveSelect as strings.
	 */
	public String ans_sel1;//返事セレクト1
	public String ans_sel2;//返事セレクト2
	public String ans_sel3;//返事セレクト3
}
