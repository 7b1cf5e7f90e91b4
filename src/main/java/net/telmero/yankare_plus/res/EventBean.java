package net.telmero.yankare_plus.res;

/**
 * @FileName : EventBean.java
 * 
 * @Description : イベント一覧Bean
 */
public class EventBean {
	/**
	 * EventClient.getEvent matches a row on both month and day.
	 */
	public int no;//No
	public int month;//月
	public int day;//日
	public String eventText;//イベントテキスト
}
