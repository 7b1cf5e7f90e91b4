/*
 * Reads the device clock in the default time zone and formats, splits or shifts it with Calendar
 * and SimpleDateFormat. The results are date strings, [month, day] and [hour, minute] arrays, a
 * time-of-day band, a random clock time up to 60 hours ahead and a clock time some minutes ahead.
 * It also parses "yyyy-MM-dd HH:mm:ss" and "yyyyMMdd" strings and counts whole days or hours
 * between two dates. Every method is static and builds its own formatter and Calendar, so they
 * share no state.
 */
package net.telmero.yankare_plus;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class A_DateTime
{
//ここから時間の処理系
	public static String yyyymmdd()
	{
		Calendar cal = Calendar.getInstance();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		
		String s_date = sdf.format( cal.getTime() );
		
		return s_date;
	}
	public static String yyyy_mm_dd()
	{
		Calendar cal = Calendar.getInstance();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		String s_date = sdf.format( cal.getTime() );
		return s_date;
	}
	public static String yyyy_MM_dd_HH_mm_ss()
	{
		Calendar cal = Calendar.getInstance();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String s_date = sdf.format( cal.getTime() );
		return s_date;
	}
	public static int[] next_day()
	{
		int[] IDate = new int[2];

		Calendar cal = Calendar.getInstance();

		// Adding to DAY_OF_YEAR rolls the month and year over as needed, so on the last day of a
		// year the result is [1, 1], with the month counted from 1.
		cal.add( Calendar.DAY_OF_YEAR, 1 );

		SimpleDateFormat sdf = new SimpleDateFormat( "MM:dd" );
		String s_date = sdf.format( cal.getTime() );

		String[] token = s_date.split( ":" );

		IDate[0] = Integer.parseInt( token[0] );
		IDate[1] = Integer.parseInt( token[1] );

		return IDate;
	}
	
	public static Calendar stringToDate( String s )
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );

		Date date = null;
		try
		{
			date = new Date( simpleDateFormat.parse( s ).getTime()) ;
		}
		catch ( ParseException e )
		{
			Log.d( "時間のパースエラー", e.toString() );
			// null when s is not in that format
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime( date );

		return cal;
	}
	
	public static int week_day( String day_str )
	{
		int int_week = 0;

		Calendar cal = Calendar.getInstance();

		cal.clear();

		// day_str must be yyyyMMdd; the month is shifted to Calendar's 0-based form, and clear()
		// drops the current time so only the date counts.
		cal.set( Integer.parseInt( day_str.substring( 0, 4 ) ), Integer.parseInt( day_str.substring( 4, 6 ) ) - 1, Integer.parseInt( day_str.substring( 6, 8 ) ) );

		int_week = cal.get( Calendar.DAY_OF_WEEK );

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the result is 0 for Sunday through
		// 6 for Saturday.
		return int_week - 1;
	}
	
	//現在の時間をintの配列(0:時間,1:分)で返す
	public static int[] now_time()
	{
		int[] now_time = new int[2];

		Calendar cal = Calendar.getInstance();

		SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm" );
		String s_date = sdf.format( cal.getTime() );

		String[] token = s_date.split( ":" );

		now_time[0] = Integer.parseInt( token[0] );
		now_time[1] = Integer.parseInt( token[1] );

		return now_time;
	}
	
	//現在時刻の時間帯を返す(0:11時まで,1:17時30分まで,2:23時30分まで,3:深夜)
	public static int time_area()
	{
		Calendar cal = Calendar.getInstance();
		
		SimpleDateFormat sdf = new SimpleDateFormat( "HHmm" );
		
		// HHmm read as a number keeps times of day in order: 17:29 gives 1729, which is below
		// 1730, so band 1; 05:00 gives 500, so band 0.
		int time_int = Integer.parseInt( sdf.format( cal.getTime() ) );

		if ( time_int >= 0 && time_int < 500 )
		{
			return 3;
		}
		else if ( time_int < 1100 )
		{
			return 0;
		}
		else if ( time_int < 1730 )
		{
			return 1;
		}
		else if ( time_int < 2330 )
		{
			return 2;
		}
		else
		{
			return 3;
		}
	}

	//時間文字列の取得(0:時間,1:分)
	public static String[] get_random_time_str()
	{
		Random r = new Random();
		
		// 216000 seconds is 60 hours, so the time returned can fall anywhere in the next 60 hours;
		// only hour and minute are kept, so the day is lost.
		int second = r.nextInt( 216000 );
		
		Calendar cal = Calendar.getInstance();

		cal.add( Calendar.SECOND, second );

		SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm" );

		return sdf.format( cal.getTime() ).split( ":" );
	}
	
	//日付間の日数を返す
	public static int differenceDays( String from, String to )
	{
		try
		{

			SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
	
			Date fromDate = sdf.parse( from );
	
			Date toDate = sdf.parse( to );
	
			return differenceDays( fromDate, toDate );

		}
		catch ( ParseException e )
		{
			e.printStackTrace();

		}

		// A date that fails to parse gives 0, the same result as two equal dates.
		return 0;

	}
	
	public static int differenceDays( Date a, Date b )
	{
		// The result is a minus b, so it is positive when the first date is later; integer
		// division truncates toward zero, so 36 hours gives 1 day and -36 hours gives -1.
		long diffTime = a.getTime() - b.getTime();
		long diffDay = diffTime / (1000 * 60 * 60 * 24);
		return (int) diffDay;
	}
	
	public static int differenceTimes( String from, String to )
	{
		try
		{

			// Parsing yyyyMMdd sets each date to midnight, so a from date one day after the to
			// date gives 24.
			SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );

			Date fromDate = sdf.parse( from );

			Date toDate = sdf.parse( to );

			return differenceTimes( fromDate, toDate );

		}
		catch ( ParseException e )
		{
			e.printStackTrace();

		}

		return 0;

	}

	public static int differenceTimes( Date a, Date b )
	{
		long diffTime = a.getTime() - b.getTime();
		long diffTimes = diffTime / (1000 * 60 * 60);
		return (int) diffTimes;
	}

	public static String get_added_time(int add_minute)
	{
		Calendar cal = Calendar.getInstance();
		
		cal.setTimeInMillis( System.currentTimeMillis() );
		
		cal.add( Calendar.MINUTE, add_minute );
		
		// HOUR_OF_DAY gives a 24-hour clock and the date is dropped, so 23:50:10 plus 15 minutes
		// gives "00:05:10"; a negative add_minute moves the time back.
		return String.format( "%02d:%02d:%02d", cal.get( Calendar.HOUR_OF_DAY ), cal.get( Calendar.MINUTE ), cal.get( Calendar.SECOND ) );
		
	}
}
