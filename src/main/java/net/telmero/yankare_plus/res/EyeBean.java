package net.telmero.yankare_plus.res;

/**
 * @FileName : EyeBean.java
 * 
 * @Description : 目パターンBean
 */
public class EyeBean {
	public int id;//ID
	public int category;//カテゴリ
	/**
	 * EyeClient fills both paths from tb_cloth_eye, while ResourceBean carries only one.
	 */
	public String imgPath1;//画像パス1
	public String imgPath2;//画像パス2
	public String imgNM;//画像名
	public String iconPath;//アイコンパス
}
