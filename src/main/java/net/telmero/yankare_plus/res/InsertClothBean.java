package net.telmero.yankare_plus.res;

/**
 * @FileName : InsertClothBean.java
 * 
 * @Description : 衣装差し替え管理Bean
 */
public class InsertClothBean {
	public int clothID;//衣装ID
	/**
	 * InsertClothClient.getData returns this value for a matching clothID.
	 */
	public int getClothID;//表示させる衣装
}
