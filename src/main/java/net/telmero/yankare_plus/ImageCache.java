package net.telmero.yankare_plus;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Process-wide bitmap cache, shared by the UI thread and download threads.
 */
public class ImageCache {
	private static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	// null when nothing is stored under key.
	public static synchronized Bitmap getImage(String key) {
		return cache.get(key);
	}

	// A null bitmap (a failed decode) is not stored.
	public static synchronized void setImage(String key, Bitmap image) {
		if (image != null) {
			cache.put(key, image);
		}
	}
}
