/*
 * Persists single ints, booleans, floats and strings, and lists of strings, as named entries in
 * one private SharedPreferences file called "local", so every method here shares one key space.
 * Each save opens an editor, writes one value or a whole list, and commits synchronously before
 * returning. Loads either fall back to a fixed default (0, false, 0f or the empty string) or take
 * the caller's default, which is returned only when the key is absent. A list is kept as a count
 * entry plus one string entry per index; save_arraylist writes it and load_arraylist reads it
 * back.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class A_Data
{

	public static void saveIntData( Context context, String name, int value )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt( name, value );
		// commit() writes to storage before returning, so a load right after sees the new value;
		// its success flag is not checked.
		editor.commit();
	}
	public static void saveBooleanData( Context context, String name, boolean value )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean( name, value );
		editor.commit();
	}

	public static int loadIntData( Context context, String name )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		// A missing key yields 0, which cannot be told apart from a stored 0; the overload that
		// takes a default can tell them apart.
		return prefs.getInt( name, 0 );
	}
	public static boolean loadBooleanData( Context context, String name )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		return prefs.getBoolean( name, false );
	}
	public static boolean loadBooleanData( Context context, String name, boolean value )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		return prefs.getBoolean( name, value );
	}
	public static int loadIntData( Context context, String name, int value  )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		return prefs.getInt( name, value );
	}


	public static void saveFloatData( Context context, String name, float value )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		SharedPreferences.Editor editor = prefs.edit();

		editor.putFloat( name, value );
		editor.commit();
	}

	public static float loadFloatData( Context context, String name )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		return prefs.getFloat( name, 0 );
	}
	public static float loadFloatData( Context context, String name, float value )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		return prefs.getFloat( name, value );
	}
	
	public static void saveStringData( Context context, String name, String value )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		SharedPreferences.Editor editor = prefs.edit();

		editor.putString( name, value );
		editor.commit();
	}

	public static String loadStringData( Context context, String name )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		return prefs.getString( name, "" );
	}
	public static String loadStringData( Context context, String name, String value )
	{
		SharedPreferences prefs = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		return prefs.getString( name, value );
	}
	
	public static void save_arraylist(Context context, ArrayList<String> array, String key) 
	{
		SharedPreferences local = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		SharedPreferences.Editor editor = local.edit();

		// Layout example: key "hist" with ["a","b"] gives sizeofdata_hist=2, hist0="a" and
		// hist1="b", all written in one commit.
		editor.putInt( "sizeofdata_"+key, array.size() );

		for(int i=0;i<array.size();i++)
		{
			editor.putString( key + i, array.get(i) );
		}
		editor.commit();
	}

	public static ArrayList<String> load_arraylist(Context context, String key)
	{
		SharedPreferences local = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		// -1 marks a list that was never saved.
		int size_of_data = local.getInt( "sizeofdata_"+key, -1 );

		ArrayList<String> array = new ArrayList<String>();

		// A list never saved and a list saved empty both come back as null, not as an empty list,
		// so callers must check for null.
		if ( size_of_data < 1 )
		{
			return null;
		}
		else
		{
			for(int i=0;i<size_of_data;i++)
			{

				// An index missing from storage is read as the empty string.
				array.add( local.getString( key + i, "" ) );
			}
		}

		return array;

	}
	public static void removeData( Context context, String key)
	{
		SharedPreferences local = context.getSharedPreferences( "local", Context.MODE_PRIVATE );

		SharedPreferences.Editor editor = local.edit();

		// Only this exact key is removed; a list saved by save_arraylist keeps its count and index
		// entries, because those are stored under other keys.
		editor.remove( key );

		editor.commit();
	}

}
