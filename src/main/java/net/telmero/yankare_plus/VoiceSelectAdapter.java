/*
 * Binds each VoiceSelectItem to a tappable image: it loads the drawable named by imagePath and
 * tags the image with the item's index as text for VoiceSelectFragment's shared click listener.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class VoiceSelectAdapter extends ArrayAdapter<VoiceSelectItem>{
  private LayoutInflater inflater;
  private Context g_context;

  public VoiceSelectAdapter(final Context context, final int resourceId, final ArrayList<VoiceSelectItem> objects){
    super(context, resourceId, objects);
    this.g_context = context;
    inflater =(LayoutInflater)g_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A fresh row is inflated on every call; convertView is not reused.
    View view = inflater.inflate(R.layout.voice_select_item, null);
    VoiceSelectItem item = getItem(position);
    ImageView image = (ImageView) view.findViewById(R.id.image);
    // getIdentifier returns 0 when no drawable has that name.
    int resId = g_context.getResources().getIdentifier(item.imagePath, "drawable", g_context.getPackageName());
    image.setImageResource((resId));
    A_Util.set_image_size(g_context, image, 90, 0.36666667f);

    // The static listener is read each time a row is bound, so rows bound before it was assigned
    // keep whatever value it held at that time.
    image.setOnClickListener(VoiceSelectFragment.item_click_listener);
    image.setTag(""+item.index);

    return view;
  }
}
