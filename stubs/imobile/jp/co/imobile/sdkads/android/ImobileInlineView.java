// Stand-in for jp.co.imobile.sdkads.android.ImobileInlineView, the i-mobile inline ad view. It
// loads no ad: it shows a grey placeholder box with a small "AD" label where the ad goes.
package jp.co.imobile.sdkads.android;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class ImobileInlineView extends TextView
{
	public ImobileInlineView( Context context )
	{
		this( context, null );
	}

	public ImobileInlineView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		setBackgroundColor( Color.LTGRAY );
		setTextColor( Color.DKGRAY );
		setTextSize( TypedValue.COMPLEX_UNIT_SP, 12 );
		setGravity( Gravity.CENTER );
		setText( "AD" );
	}
}
