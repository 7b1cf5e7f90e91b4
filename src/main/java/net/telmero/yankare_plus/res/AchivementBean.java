package net.telmero.yankare_plus.res;

/**
 * One tb_achivement row. No is read from the "NO" column.
 */
public class AchivementBean {
	public int No;
	public int achiveCategory;
	public int achiveCount;
	public int achiveItemNO;
}
