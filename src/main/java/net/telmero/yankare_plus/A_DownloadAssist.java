/*
 * Downloads a list of files one after another into the app's files folder as tmp_<index>.zip, then
 * unpacks them on a worker thread and reports progress through local broadcasts. The constructor
 * starts index 0. start_download wires the chosen screen's progress bar into a ProgressHandler
 * that also holds this object. check_download moves to the next index or, after the last one,
 * starts run() on a new thread, and canceled retries a failed index on the second host in dn.
 * run() posts integer codes to handler, which turns each one into a broadcast whose action is
 * p_target.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class A_DownloadAssist implements Runnable
{
	private Context p_context;
	private String p_target = "";

	private AsyncFileDownload asyncfiledownload;

	private View progressDialog;
	private ProgressBar progress_bar;
	private ProgressHandler progressHandler;

	private ArrayList<String> p_srcURL;
	private ArrayList<String> p_pathDir;
	private String p_password;
	private boolean p_zipmode;

	/**
	 * Index into dn of the host in use; it is not reset after a successful file, so once it has
	 * switched, later files also come from the second host.
	 */
	private int g_dns = 0;

	private String dn[] = {
			"https://downloads.example/yankarePlus/android/download/",
			"https://mirror.example/yandere_kareshi/"
	};

	private int download_count = 0;

	public A_DownloadAssist( Context context, String target, ArrayList<String> dl_urls, ArrayList<String> save_path, boolean zipmode, String password )
	{
		p_context = context;
		p_target = target;
		
		p_srcURL = dl_urls;
		p_pathDir = save_path;
		p_zipmode = zipmode;
		p_password = password;
		download_count = 0;
		g_dns = 0;
		start_download(0);

	}
	public void start_download(int chunk)
	{
		// The source is the host prefix plus the relative path for this index; the temp file name
		// depends only on the index, so a retry writes to the same file.
		asyncfiledownload = new AsyncFileDownload( p_context, dn[g_dns] + p_srcURL.get(chunk), new File( p_context.getFilesDir() + "/tmp_" + chunk + ".zip"  ) );

		asyncfiledownload.execute();

		// p_target must be one of these two names, because progress_bar is used right after and is
		// not set otherwise; the same value is the broadcast action in send_progress.
		if ( p_target.equals( "InitViewActivity" ) )
		{
			progress_bar = InitViewActivity.progress_bar;
			progressDialog = InitViewActivity.progress_dialog;
		}
		else if ( p_target.equals( "PopDLFragment" ) )
		{
			progress_bar = PopDLFragment.progress_bar;
			progressDialog = PopDLFragment.progress_dialog;
		}

		progress_bar.setProgress( 0 );

		progress_bar.setMax( 100 );

		progressHandler = new ProgressHandler();
		progressHandler.progressDialog = progressDialog;
		progressHandler.progressBar = progress_bar;
		progressHandler.asyncfiledownload = asyncfiledownload;

		if ( asyncfiledownload != null )
		{
			progressHandler.sendEmptyMessage( 0 );
			progressHandler.download_assist = A_DownloadAssist.this;
			if ( progressDialog != null )
			{
				progressDialog.setVisibility( View.VISIBLE );
			}

		}
		else
		{
			Toast.makeText( p_context, "NULLエラー", Toast.LENGTH_LONG ).show();
		}
	}

	public void check_download()
	{
		//ここに到達した時点で一回のダウンロードが完了
		//リストのインデックスを+
		asyncfiledownload = null;
		// download_count now equals the number of files finished; for example, with three paths
		// the third completion makes it 3 and starts extraction.
		download_count++;
		if ( p_srcURL.size() > download_count )
		{
			//まだダウンロードが残っているのでダウンロード実施
			start_download( download_count );
		}
		else
		{
			//全て完了
			new Thread( A_DownloadAssist.this ).start();
		}
	}
	public void canceled()
	{
		A_File.deleteFile( new File( p_context.getFilesDir() + "/tmp_" + download_count + ".zip" ) );


		// The first failure of a file moves to the second host and retries the same index; a
		// failure there broadcasts -400 and resets the host index, with no further retry.
		if ( g_dns > 0 )
		{
			handler.sendEmptyMessage( -400 );
			g_dns = 0;
		}
		else
		{
			g_dns++;

			start_download( download_count );
		}

	}


	@Override
	public void run()
	{
		for( int i = 0; i < p_srcURL.size(); i++ )
		{
			// Without zip mode the temp files are left as they are and only the per-index code is
			// sent.
			if ( p_zipmode )
			{
				try
				{
					ZipFile zipfile = new ZipFile( p_context.getFilesDir() + "/tmp_" + i + ".zip" );


					// A null save path extracts the whole archive into the files folder, keeping
					// its folder layout, after checkEntries has rejected any entry that would land
					// outside it.
					if (p_pathDir.get(i) == null) {
						checkEntries( zipfile, p_context.getFilesDir().getPath() );
						zipfile.extractAll( p_context.getFilesDir().getPath() );
					} else {

						File w_dir = new File(p_pathDir.get(i));
						if ( !w_dir.exists() ) {
							w_dir.mkdirs();
						}

						List headers = zipfile.getFileHeaders();
						for (int k = 0; k < headers.size(); k++) {
							FileHeader header = (FileHeader) headers.get(k);

							// getName() strips folders from the entry name, so every file lands
							// directly in the given save folder.
							File entry_file = new File(header.getFileName());

							zipfile.extractFile(header.getFileName(), p_pathDir.get(i), null, entry_file.getName());
						}

					}

					A_File.deleteFile( new File( p_context.getFilesDir() + "/tmp_" + i + ".zip" ) );
				}
				catch ( ZipException e )
				{
					e.printStackTrace();
					
					A_File.deleteFile( new File( p_context.getFilesDir() + "/tmp_" + i + ".zip" ) );

					// On a bad archive -200 is sent, but the loop goes on, so this index's code
					// and the final -100 still follow.
					handler.sendEmptyMessage( -200 );
				}
			}
			handler.sendEmptyMessage( i );
		}
		// -100 follows the per-index codes once every file has been handled.
		handler.sendEmptyMessage( -100 );

	}

	private static void checkEntries( ZipFile zipfile, String destDir ) throws ZipException
	{
		try
		{
			String base = new File( destDir ).getCanonicalPath();
			List headers = zipfile.getFileHeaders();
			for ( int k = 0; k < headers.size(); k++ )
			{
				String name = ( (FileHeader) headers.get( k ) ).getFileName();
				String target = new File( base, name ).getCanonicalPath();
				// Canonical paths resolve "..", so an entry named ../x resolves outside base and
				// the whole extraction is refused with a ZipException.
				if ( !target.equals( base ) && !target.startsWith( base + File.separator ) )
				{
					throw new ZipException( "invalid entry: " + name );
				}
			}
		}
		catch ( IOException e )
		{
			throw new ZipException( e.getMessage() );
		}
	}

	private void send_progress( int percentage )
	{
		Intent prog_intent = new Intent( p_target );
		
		// The number travels as a string extra under "command", so receivers must parse it.
		prog_intent.putExtra( "command", "" + percentage );
		
		LocalBroadcastManager.getInstance( p_context ).sendBroadcast( prog_intent );
	}

	/**
	 * Created on the thread that builds this object, so codes posted from run()'s worker thread
	 * are delivered and broadcast on that thread's looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage( Message msg ) {
			send_progress(msg.what);
		}
	};
}
