/*
 * One tb_sysGetCloth row: row id, cloth id and its state flag.
 */
package net.telmero.yankare_plus.sys;

public class Sys_getClothBean
{

	public int id;
	public int clothID;

	public int stateFlg;
}
