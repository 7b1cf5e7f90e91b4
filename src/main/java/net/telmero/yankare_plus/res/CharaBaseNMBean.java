/*
 * One row of tb_charaBaseNM: a character base with its name, name ID and achievement ID.
 */
package net.telmero.yankare_plus.res;

public class CharaBaseNMBean {
	public int charaBase;
	public String name;
	public String nameID;
	public int achivementID;
}
