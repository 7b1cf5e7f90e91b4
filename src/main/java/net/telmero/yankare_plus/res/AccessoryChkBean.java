/*
 * One row of tb_cloth_accessoryChk, filled by AccessoryChkClient.selectGeneral.
 */
package net.telmero.yankare_plus.res;

public class AccessoryChkBean {
	public int accessoryID;
	public int hairID;
	public int chkFlg;
}
