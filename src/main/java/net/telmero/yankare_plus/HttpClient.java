package net.telmero.yankare_plus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking image download; call it off the main thread.
 */
public class HttpClient {

	// null on any failure: bad URL, no connection, a status other than 200 or an undecodable body.
	public static Bitmap getImage(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = connection.getInputStream();
			Bitmap image = BitmapFactory.decodeStream(is);
			is.close();
			ImageCache.setImage(url, image);
			return image;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
