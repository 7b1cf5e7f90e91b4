/*
 * Fills recycled collection_item rows from CollectionItem data. It shades rows with an odd count
 * and chooses the title's colour and text from path and enabled.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CollectionItemAdapter extends ArrayAdapter<CollectionItem> {

	private LayoutInflater inflater;
	private Context g_context;

	public CollectionItemAdapter(Context context, int resource,
			List<CollectionItem> items) {
		super(context, resource, items);

		g_context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView 再利用可能なviewの事
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.collection_item, null);
		}

		CollectionItem item = getItem(position);
		// An odd count gets a half-transparent tint (alpha 0x88) and an even count stays
		// transparent, so 3 is tinted and 4 is not. Both branches set a colour, so a recycled view
		// never keeps the previous row's background.
		if(item.count%2 == 0) convertView.setBackgroundColor(Color.TRANSPARENT);
		else convertView.setBackgroundColor(Color.argb(0x88,0xFE,0x97,0xBD));
		
		if (item != null ) {
			TextView text1 = (TextView) convertView.findViewById(R.id.title);
			// A null or empty path turns the title grey. Both branches set the same 24dp height,
			// so only the colour differs.
			if(item.path == null || item.path.equals(""))
				{
					text1.setTextColor(Color.GRAY);
					text1.setHeight((int)g_context.getResources().getDimension(R.dimen.dm_24dp));
				}
			else
			{
				text1.setTextColor(Color.BLACK);
				text1.setHeight((int)g_context.getResources().getDimension(R.dimen.dm_24dp));
			}
			if (text1 != null){
			  // When enabled equals 1, the seacret_question string replaces the title; any other
			  // value shows the title.
			  if (item.enabled != 1) text1.setText(item.title);
			  else text1.setText(R.string.seacret_question);
			}
		}

		return convertView;
	}
}
