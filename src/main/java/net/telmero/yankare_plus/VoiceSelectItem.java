/*
 * One voice-list row: its data index, unlocked state and image name.
 */
package net.telmero.yankare_plus;

public class VoiceSelectItem {
	public int index;
	public boolean enabled;
	public String imagePath;
}
