/*
 * Row data for CollectionItemAdapter's list; the parity of count picks the row shading.
 */
package net.telmero.yankare_plus;

public class CollectionItem {
	public String title;
	public int count;
	public String path;
	public int enabled;
}
