/*
 * Plain holder for one cloth menu icon's image name, flags, status message and menu identifiers,
 * read by ClothMenuItemAdapter.
 */
package net.telmero.yankare_plus;

public class ClothMenuItem {
	public String imagePath;
	public int clothID = 0;
	public int category = 0;
	public String stateMsg = "";
	public boolean clothLockImg = false;
	public boolean iconFrame = false; // trueならcloth_menu_item.xmlにあるicon_frame表示

	public int layerA = 0;
	public String menu_type = null;
	public int menu_no = -1;
}
