/*
 * One row of tb_charaBase; charaID is read from the charaBase column.
 */
package net.telmero.yankare_plus.res;

public class CharaBaseBean {
	public int charaID;
	public int clothID;
}
