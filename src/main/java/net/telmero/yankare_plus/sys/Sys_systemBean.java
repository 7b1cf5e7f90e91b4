/*
 * Holds one tb_system row of game progress and counters, copied in by
 * Sys_systemClient.selectGeneral.
 */
package net.telmero.yankare_plus.sys;

import java.io.Serializable;

public class Sys_systemBean implements Serializable
{
	private static final long serialVersionUID = 3548929949370706422L;
	public int mode;
	public int nextMode;

	public int loveCnt;
	public int charaBase;


	public int dateFlg;
	public int dateTime;
	public String dateSelTime;

	public int bootCnt;
	public int tapCnt;
	public int dateCnt;
	public int dateNGCnt;
	public int monthEVCnt;

	public int SO_yandere_cnt;
	public int SY_yandere_cnt;
	public int I_yandere_cnt;
	public int K_yandere_cnt;

	public String firstDay;
	public String lastDay;

	/**
	 * Sub counts exist only for SO, SY and I; there is no K sub count.
	 */
	public int SO_yandere_subcnt;
	public int SY_yandere_subcnt;
	public int I_yandere_subcnt;

	// 各キャラのデレ段階（サブ）

}
