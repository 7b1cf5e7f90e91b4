/*
 * Holds either a tb_sel_date row (NO, sel1, sel2) or an option name from tb_sel_dateNM.
 */
package net.telmero.yankare_plus.res;

public class DateSelectBean {
	public int No;
	public int sel1;
	public int sel2;
	
	public String sel1NM;
	public String sel2NM;
	
	public String name;
}
