package net.telmero.yankare_plus;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Voice collection list: section headers (mode >= 0) with their unlock count, and voice rows
 * (mode -1) with a "NEW" mark while playImg is set.
 */
public class VoiceCollectionAdapter extends ArrayAdapter<VoiceCollectionItem> {
	private LayoutInflater inflater;

	// Same colours as VoiceCollectionFragment.set_header_title, indexed by section number.
	private static final int[] SECTION_COLORS = {
			Color.rgb(62, 107, 255), Color.rgb(226, 90, 196), Color.rgb(82, 159, 225),
			Color.rgb(105, 208, 97), Color.rgb(50, 86, 204), Color.rgb(255, 94, 62) };

	public VoiceCollectionAdapter(Context context, int resource, List<VoiceCollectionItem> objects) {
		super(context, resource, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row for every position, like the other adapters.
		View row = inflater.inflate(R.layout.voice_collection_item, null);
		VoiceCollectionItem item = getItem(position);

		TextView title = (TextView) row.findViewById(R.id.title);
		TextView count = (TextView) row.findViewById(R.id.count);
		TextView new_mark = (TextView) row.findViewById(R.id.new_mark);
		title.setText(item.title);

		if (item.mode >= 0) {
			// ヘッダー
			row.setBackgroundColor(SECTION_COLORS[item.sectionNO % SECTION_COLORS.length]);
			title.setTextColor(Color.rgb(255, 255, 255));
			count.setText("達成率：" + item.nowcount + "/" + item.allcount + " ");
			count.setVisibility(View.VISIBLE);
			new_mark.setVisibility(View.GONE);
		} else {
			row.setBackgroundColor(Color.rgb(255, 255, 255));
			title.setTextColor(Color.rgb(0, 0, 0));
			count.setVisibility(View.GONE);
			new_mark.setVisibility(item.playImg ? View.VISIBLE : View.GONE);
		}

		// The listener reads the tag back as the position in the list.
		row.setTag(String.valueOf(position));
		row.setOnClickListener(VoiceCollectionFragment.item_click_listener);
		return row;
	}
}
