/*
 * Static helpers for files: existence checks, listing or deleting entries in the app's files
 * folder by name prefix or suffix, recursive deletion, copying a raw resource or asset into that
 * folder, and a channel-based copy between two paths. The two stream copies share one pattern:
 * they read in 4096-byte chunks, and on any exception they close both streams and delete the
 * target, so a failed copy leaves no file. getFileExtensionFilter supplies the matcher for the
 * listing and deleting methods, and copy_plist drives copyRawFile.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class A_File
{
	public static boolean returnFile( String filename )
	{
		File file = new File( filename );
		boolean result = file.exists();

		return result;
	}
	public static boolean return_exists_lower_case( String filename)
	{
		if ( filename == null )
		{
			return false;
		}

		// The whole path is lowercased, folder names included, so the check succeeds only if the
		// file exists under that all-lowercase path.
		return new File(filename.toLowerCase()).exists();
	}
	public static File[] returnFileName( Context current, String extension )
	{


		File file = new File( current.getFilesDir().toString() );

		// Mode 0 matches file names that begin with the given text, so "tmp_" matches tmp_0.zip.
		File[] fileNames = file.listFiles(
				getFileExtensionFilter( extension,0 )
		);
		return fileNames;
	}
	public static boolean returnRemove( Context current,  String extension )
	{

		File file = new File( current.getFilesDir().toString() );

		File[] fileNames = file.listFiles(
				getFileExtensionFilter( extension,0 )
		);
		for( int i = 0, len = fileNames.length; i < len; i++ )
		{
			fileNames[i].delete();

		}


		// The result is true whether or not each delete succeeded.
		return true;
	}
	public static boolean returnRemoveBack( Context current, final String extension )
	{


		File file = new File(current.getFilesDir().toString());

		// Mode 1 matches names that end with the text, so ".zip" picks tmp_0.zip.
		File[] fileNames = file.listFiles(
				getFileExtensionFilter(extension,1)
		);
		for( int i = 0, len = fileNames.length; i < len; i++ )
		{

			fileNames[i].delete();
		}



		return true;
	}


	public static FilenameFilter getFileExtensionFilter( final String extension, final int p_mode )
	{
		return new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				if (p_mode == 0) {
					return name.startsWith(extension);
				}else{
					return name.endsWith(extension);
				}
			}
		};
	}

	//ファイルの削除
	static public boolean deleteFile( File dir )

	{

		// Children are removed depth first because File.delete removes only an empty folder; the
		// first child that fails stops the walk, and false is returned with the rest left in
		// place.
		if ( dir.isDirectory() ) {

			String[] children = dir.list();

			for ( int i=0;i<children.length;i++ ) {

				boolean success = deleteFile(new File(dir, children[i]));

				if ( !success ) {

					return false;

				}

			}

		}

		return dir.delete();

	}
	
	//ローカルファイル
	public static void copyRawFile( Context current, int raw, String filename ) 
	{
		InputStream is = null;
		OutputStream os = null;
		
		try 
		{
			is = current.getResources().openRawResource( raw );
			
			os = current.openFileOutput( filename, Context.MODE_PRIVATE );
			
			byte[] b = new byte[ 4096 ];
			// read returns -1 at the end of the stream, so the loop runs while len is 0 or more.
			for ( int len; 0 <= ( len = is.read( b ) ); ) 
			{
				os.write( b, 0, len );
			}
			os.flush();
			
			os.close();
			
			is.close();
			
		}
		catch(Exception e)
		{
			try 
			{
				if (os != null) 
				{
					os.close();
				}
				if (is != null) 
				{
					is.close();
				}
			}
			catch (Exception e2) 
			{
				;
			}
			// No partly written copy is left to pass for a whole one.
			current.deleteFile( filename );
		}
	}

	//ローカルファイル
	public static void copyAssetFile( Context current, String assetfile )
	{
		copyAssetFile( current, assetfile, assetfile );
	}
	public static void copyAssetFile( Context current, String assetfile, String filename )
	{
		InputStream is = null;
		OutputStream os = null;

		try
		{
			is = current.getAssets().open( assetfile, AssetManager.ACCESS_STREAMING );

			os = current.openFileOutput( filename, Context.MODE_PRIVATE );

			byte[] b = new byte[ 4096 ];
			for ( int len; 0 <= ( len = is.read( b ) ); ) 
			{
				os.write( b, 0, len );
			}
			os.flush();

			os.close();

			is.close();

		}
		catch(Exception e)
		{
			try 
			{
				if (os != null) 
				{
					os.close();
				}
				if (is != null) 
				{
					is.close();
				}
			}
			catch (Exception e2) 
			{
				;
			}
			// No partly written copy is left to pass for a whole one.
			current.deleteFile( filename );
		}
	}

	//ローカルファイル
	public static void copy_plist( Context current, String[] ids )
	{
		for( int i = 0; i < ids.length; i++ )
		{
			// getIdentifier returns 0 for a name with no raw resource; openRawResource then
			// throws, and copyRawFile's catch deletes the target, so that id yields no .plist
			// file.
			copyRawFile( current, current.getResources().getIdentifier( ids[i], "raw", current.getPackageName() ), ids[i] + ".plist" );
		}
	}
	
	
	public static void copyTransfer( String fromFile, String toFile ) throws IOException
	{
		FileInputStream inFile = new FileInputStream( fromFile );
		FileOutputStream outFile;
		try
		{
			outFile = new FileOutputStream( toFile );
		}
		catch ( IOException e )
		{
			// If the target cannot be opened, the source stream is closed before the exception is
			// rethrown.
			inFile.close();
			throw e;
		}
		FileChannel inChannel = inFile.getChannel();
		FileChannel outChannel = outFile.getChannel();
		try 
		{
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} 
		finally 
		{
			// Both channels are closed even when the transfer throws.
			inChannel.close();
			outChannel.close();
		}
	}

	
	}
