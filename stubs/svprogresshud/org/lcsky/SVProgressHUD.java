// Stand-in for org.lcsky.SVProgressHUD, a "please wait" progress overlay. This one lays a
// full-size overlay, tagged "SVProgressHUD", with a spinner and the message over the activity's
// content; with mask it dims the screen and swallows touches. Only one is shown at a time.
// Both calls may come from any thread; the work runs on the activity's UI thread.
package org.lcsky;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD
{
	private static final String TAG = "SVProgressHUD";

	public static void showInView( Context context, final String message, final boolean mask )
	{
		final Activity activity = (Activity) context;
		activity.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				ViewGroup content = (ViewGroup) activity.findViewById( android.R.id.content );
				remove( content );

				FrameLayout overlay = new FrameLayout( activity );
				overlay.setTag( TAG );
				overlay.setClickable( mask );
				overlay.setBackgroundColor( mask ? 0x80000000 : Color.TRANSPARENT );

				LinearLayout box = new LinearLayout( activity );
				box.setOrientation( LinearLayout.VERTICAL );
				box.setGravity( Gravity.CENTER );
				box.setBackgroundColor( 0xCC000000 );
				int pad = (int) ( 16 * activity.getResources().getDisplayMetrics().density );
				box.setPadding( pad, pad, pad, pad );
				box.addView( new ProgressBar( activity ) );
				TextView text = new TextView( activity );
				text.setTextColor( Color.WHITE );
				text.setText( message );
				box.addView( text );

				overlay.addView( box, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER ) );
				content.addView( overlay, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
			}
		} );
	}

	public static void dismiss( Context context )
	{
		final Activity activity = (Activity) context;
		activity.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				remove( (ViewGroup) activity.findViewById( android.R.id.content ) );
			}
		} );
	}

	private static void remove( ViewGroup content )
	{
		View overlay = content.findViewWithTag( TAG );
		if ( overlay != null )
		{
			content.removeView( overlay );
		}
	}
}
