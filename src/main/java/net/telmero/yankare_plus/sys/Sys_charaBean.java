/*
 * Plain holder for one character-appearance row, one int per part, filled by
 * Sys_charaClient.selectGeneral.
 */
package net.telmero.yankare_plus.sys;

public class Sys_charaBean
{
	public int head;
	public int bg;

	public int backHair;
	public int flontHair;

	public int accessory1;
	public int accessory2;
	public int accessory3;

	public int eye;
	public int eyebrow;
	public int cloth;
	public int mouth;
}
