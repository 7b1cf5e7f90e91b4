/*
 * One grid row: two cells' image names and tap tags, plus position.
 */
package net.telmero.yankare_plus;

public class EventCollectionItem {
	public int sectionNO;
	public int rowNO;
	public int colNO;
	public String[] imagePath = new String[2];
	public int[] tag = new int[2];
	
	
}
