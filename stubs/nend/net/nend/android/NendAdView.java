// Stand-in for net.nend.android.NendAdView, the nend banner ad view. It loads no ad: it shows a
// grey placeholder box with a small "AD" label where the banner goes.
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class NendAdView extends TextView
{
	public NendAdView( Context context )
	{
		this( context, null );
	}

	public NendAdView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		setBackgroundColor( Color.LTGRAY );
		setTextColor( Color.DKGRAY );
		setTextSize( TypedValue.COMPLEX_UNIT_SP, 12 );
		setGravity( Gravity.CENTER );
		setText( "AD" );
	}
}
