/*
 * Downloads a URL with one HTTP GET and writes the response body to a file path, returning true
 * only when the whole copy finishes without an exception.
 */
package net.telmero.yankare_plus;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebClient
{
	/**
	 * Copies the body in 4096-byte chunks until read reports no more data, and overwrites any file
	 * already at path. Error statuses make getInputStream throw. On any exception the connection
	 * and streams are closed and false is returned.
	 */
	public boolean get(String url,String path)
	{
		boolean ret = false;

		HttpURLConnection http = null;
		InputStream in = null;
		FileOutputStream out = null;

		try
		{
			URL u = new URL(url);
			http = (HttpURLConnection)u.openConnection();
			http.setRequestMethod("GET");
			http.connect();

			in = http.getInputStream();

			File file = new File(path);

			out = new FileOutputStream(file);

			int size = 0;
			byte[] b = new byte[4096];
			while((size = in.read(b)) > 0)
			{
				out.write(b, 0, size);
			}
			out.close();
			Log.e("OUTEND", path);
			in.close();
			http.disconnect();
			ret = true;
		}
		catch(Exception e)
		{
			Log.e("ERROR1", "" + e.getMessage());

			try
			{
				if(http != null)
				{
					http.disconnect();
				}
				if(in != null)
				{
					in.close();
				}
				if(out != null)
				{
					out.close();
				}
			}
			catch (Exception e2)
			{
				Log.e("ERROR2", "" + e2.getMessage());
			}
		}
		return ret;
	}
}
