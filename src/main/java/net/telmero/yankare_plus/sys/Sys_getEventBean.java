/*
 * One tb_getEvent row, keyed by month, day, yandere count and event number.
 */
package net.telmero.yankare_plus.sys;

public class Sys_getEventBean
{
	public int no;
	public int eventNo;
	public int monthFlg;
	// 何月
	public int dateFlg;
	// 何日
	public int yandereFlg;

}
