/*
 * Data holder for one settings list row; mode defaults to -1, which marks a non-header row.
 */
package net.telmero.yankare_plus;

//SettingItem
public class SettingItem {
	
	public int mode = -1;
	public String title;
	public String detail;
	public int sectionNO;
	public int rowNO;
	public boolean clickable;
	public boolean switch_mode;

}
