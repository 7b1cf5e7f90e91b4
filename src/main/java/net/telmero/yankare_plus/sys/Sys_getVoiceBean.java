/*
 * One tb_getVoice row: character, mode, base line number and the get and played flags.
 */
package net.telmero.yankare_plus.sys;

public class Sys_getVoiceBean
{
	public int no;
	public int charaBase;
	public int mode;
	public int getFlg;
	public int playFlg;
	// 再生済かどうか

	public int baseNo;
	//基本セリフの管理ＮＯ

}
