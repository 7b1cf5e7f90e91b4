/*
 * One row of tb_cloth_accessory as filled by AccessoryClient, which never sets getFlg.
 */
package net.telmero.yankare_plus.res;

public class AccessoryBean {
	public int id;
	public int category;
	public int layer;
	public String imgPath;
	public String imgNM;
	public String iconPath;
	
	public int viewFlg;
	public int getFlg;

}
