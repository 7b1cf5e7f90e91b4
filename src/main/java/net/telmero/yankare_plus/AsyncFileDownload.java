/*
 * Downloads one URL to a file on an AsyncTask background thread and reports progress as a
 * percentage. doInBackground calls connect(), which opens the GET connection and, only on an HTTP
 * 200 reply, the input and output streams. It then copies 1024-byte chunks until the stream ends
 * or the task is cancelled. On a normal finish onPostExecute closes the streams; on cancellation
 * AsyncTask calls onCancelled instead, which closes them if they were opened. getLoadedBytePercent
 * can be polled meanwhile and reads the byte counters that the copy loop updates.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncFileDownload extends AsyncTask<String, Void, Boolean>
{
	public Context owner;
	private final String TAG = "AsyncFileDownload";
	private final int TIMEOUT_READ    = 5 * 1000;
	/**
	 * 100 * 60 * 1000 ms allows 100 minutes to connect, while a stalled read fails after 5
	 * seconds.
	 */
	private final int TIMEOUT_CONNECT = 100 * 60 * 1000;
	private final int BUFFER_SIZE     = 1024;
	private URL url;
	private HttpURLConnection urlConnection;
	private String urlString;
	private InputStream inputStream;
	private FileOutputStream fileOutputStream;
	private BufferedInputStream bufferedInputStream;
	/**
	 * totalByte comes from Content-Length and is -1 when the server sends none; currentByte counts
	 * the bytes written so far.
	 */
	private long totalByte = 0;
	private long currentByte = 0;
	private File outputFile;
	private byte buffer[] = new byte[BUFFER_SIZE];
	public interface AsyncResponse
	{
		void processFinish(String output);
	}
	public AsyncFileDownload.AsyncResponse delegate = null;

	public AsyncFileDownload(Context context, String urlString, File outputFile)
	{
		this.owner = context;
		this.urlString = urlString;
		this.outputFile = outputFile;
	}
	@Override
	protected void onPreExecute()
	{
	}
	@Override
	protected Boolean doInBackground(String... params)
	{
		try
		{
			connect();
		}
		catch(IOException e)
		{
			Log.d(TAG, "error on preExecute:" + e.toString());
			// Cancelling sends the task to onCancelled rather than onPostExecute, and its null
			// check skips streams that were never opened.
			AsyncFileDownload.this.cancel(true);
			return false;
		}
		try
		{
			// On a non-200 reply connect() cancels and returns without opening streams, so this
			// check keeps the loop from reading a null stream.
			if(this.isCancelled())
			{
				return false;
			}
			int readSize;
			while((readSize = bufferedInputStream.read(buffer)) != -1)
			{
				fileOutputStream.write(buffer, 0, readSize);
				currentByte += readSize;

				if(this.isCancelled())
				{
					// Breaking out still returns true, but because the task is cancelled,
					// AsyncTask hands the result to onCancelled rather than onPostExecute.
					break;
				}
			}
		}
		catch (IOException e) {
			
			Log.d(TAG,"error on read file:"+e.toString());
			return false;
		}
		return true;
	}
	@Override
	protected void onProgressUpdate(Void... values)
	{
	}
	@Override
	protected void onPostExecute(Boolean result)
	{
		// Streams are flushed and closed whether or not the copy succeeded.
		if(Boolean.TRUE.equals(result))
		{
			try
			{
				close();
			}
			catch(IOException e)
			{
				Log.d(TAG, "error on postExecute:" + e.toString());
			}
		}
		else
		{
			Log.d(TAG, "result: load error");
			// A false result can come from a read error after the streams opened, so the guarded
			// close in onCancelled is reused here.
			onCancelled(result);
			AsyncFileDownload.this.cancel(true);
		}
	}
	@Override
	protected void onCancelled(Boolean result)
	{
		// The streams are open only when connect() got a 200 reply.
		if(fileOutputStream != null)
		{
			try
			{
				close();
			}
			catch(IOException e)
			{
				Log.d(TAG, "error on cancel:" + e.toString());
			}
		}
	}
	private void connect() throws IOException
	{
		url = new URL(urlString);
		urlConnection = (HttpURLConnection) url.openConnection();
		urlConnection.setRequestMethod("GET");
		urlConnection.setReadTimeout(TIMEOUT_READ);
		// Redirects are not followed, so a 3xx reply fails the 200 check below and cancels the
		// download.
		urlConnection.setInstanceFollowRedirects(false);
		urlConnection.setConnectTimeout(TIMEOUT_CONNECT);
		urlConnection.setRequestProperty("Accept-Language", "jp");
		if(urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
		{
			AsyncFileDownload.this.cancel(true);
			return;
		}
		inputStream = urlConnection.getInputStream();
		bufferedInputStream = new BufferedInputStream(inputStream, BUFFER_SIZE);
		fileOutputStream = new FileOutputStream(outputFile);
		totalByte = urlConnection.getContentLength();
		currentByte = 0;
	}
	private void close() throws IOException
	{
		fileOutputStream.flush();
		fileOutputStream.close();
		// Closing the buffered stream also closes the connection's input stream that it wraps.
		bufferedInputStream.close();
		return;
	}
	public int getLoadedBytePercent()
	{
		// This covers an unknown length (-1) and the state before connect() has run.
		if(totalByte <= 0)
		{
			return 0;
		}
		// Example: 512 of 2048 bytes gives 51200 / 2048 = 25. Long division truncates, so 2047 of
		// 2048 gives 99.
		return (int) Math.floor(currentByte*100/totalByte);
	}
}
