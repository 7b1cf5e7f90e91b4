/*
 * Holds one voice entry: category, character, mode, eyebrow, eye and mouth values, text and path.
 */
package net.telmero.yankare_plus.res;

public class DateSelectVoiceBean {
	public int no;
	public int category;
	public int charaBase;
	public int mode;
	
	public int eyebrow;
	public int eye;
	public int mouth;
	
	public String voicetext;
	public String voicepath;
}
