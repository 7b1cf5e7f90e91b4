/*
 * Loads an XML property list from the app's files folder into a Map with the xmlwise library, and
 * read_plist returns null when the file is missing or cannot be parsed. The other methods read
 * typed values from that map. The scalar getters expect string values and parse them, and fall
 * back to a default when the key is absent.
 */
package net.telmero.yankare_plus;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import xmlwise.Plist;
import xmlwise.XmlParseException;

public class A_Plist 
{
	public static Map read_plist( Context activity, String filename )
	{
		String localisPath = activity.getFilesDir() + "/" + filename;

		Map map = null;

		try
		{
			map = Plist.load( localisPath );
		}
		catch ( XmlParseException e )
		{
			e.printStackTrace();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}

		return map;
	}
	
	public static ArrayList getArray( Map p_map, String p_key )
	{
		return (ArrayList) p_map.get( p_key );	
	}
	public static ArrayList getArray( Map p_map, int p_key )
	{
		// The map is looked up with a boxed Integer, so keys stored as strings, such as "1", do
		// not match.
		return (ArrayList) p_map.get( p_key );	
	}
	public static String getString( Map p_map, String p_key )
	{
		String ret = "";
		
		if ( (String) p_map.get( p_key ) != null )
		{
			ret = (String) p_map.get( p_key );
		}

		return ret;
	}
	public static String getString( Map p_map, String p_key, String value )
	{
		String ret = value;
		
		if ( (String) p_map.get( p_key ) != null )
		{
			ret = (String) p_map.get( p_key );
		}

		return ret;
		
	}
	public static Integer getInteger( Map p_map, String p_key )
	{
		int ret = 0;
		
		if ( (String) p_map.get( p_key ) != null )
		{
			// Integer.parseInt throws NumberFormatException for a value that is not a decimal
			// integer, such as "1.5".
			ret = Integer.parseInt( (String) p_map.get( p_key ) );
		}

		return ret;
		
	}
	public static Integer getInteger( Map p_map, String p_key, int value )
	{
		int ret = value;
		
		if ( (String) p_map.get( p_key ) != null )
		{
			ret = Integer.parseInt( (String) p_map.get( p_key ) );
		}

		return ret;
		
	}
	public static Boolean getBoolean( Map p_map, String p_key )
	{
		boolean ret = false;
		
		if ( (String) p_map.get( p_key ) != null )
		{
			// parseBoolean gives true only for "true" in any letter case; "yes" or "1" give false.
			ret = Boolean.parseBoolean( (String) p_map.get( p_key ) );
		}

		return ret;
	}
}
