/*
 * Builds each settings list row from a SettingItem: title and detail text, a colour scheme that
 * sets section headers apart from ordinary rows, and optionally a click handler or a switch. The
 * handlers are the static listeners that SettingFragment assigns, so they must be set before the
 * list asks for rows.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

//SettingAdapter
public class SettingAdapter extends ArrayAdapter<SettingItem> { 
	private LayoutInflater inflater;
	private Context context;
		   
	
    public SettingAdapter(Context context, int textViewResourceId,
      ArrayList<SettingItem> objects) {
    	
         super(context, textViewResourceId, objects);
         
         this.context = context;
         
         this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    }
    
	@Override
 	public View getView(int position, View convertView, ViewGroup parent) {
         
		View row = inflater.inflate(R.layout.setting_item, null);
		
		// クリック音なし
		row.setSoundEffectsEnabled(false);
		
		 SettingItem v_item = this.getItem(position);
		    
		 TextView title = (TextView) row.findViewById(R.id.title);
		 TextView detail = (TextView) row.findViewById(R.id.detail);
		 Switch _switch = (Switch) row.findViewById(R.id.switch_button);
		    
		 title.setText(v_item.title);
		 detail.setText(v_item.detail);
		    
		 // Header items carry their section index (0 or more) in mode, so they get grey with white
		 // text; content items keep the default -1 and get white with black text.
		 if(v_item.mode <= -1) {
             
        	 row.setBackgroundColor( Color.rgb(255, 255, 255) );
			 title.setTextColor( Color.rgb(0, 0, 0) );
         
		 } else {
 
        	 row.setBackgroundColor( Color.rgb(204, 204, 204) );
        	 title.setTextColor( Color.rgb(255, 255, 255) );
		 }
		 
		 if(v_item.clickable) {
			 
			 row.setOnClickListener(SettingFragment.item_click_listener);
			 // The tag is stored as a string; the fragment's click handler parses it back to an
			 // int to pick the action.
			 row.setTag(v_item.rowNO + "");
			 
         }
		 
		 if(v_item.switch_mode) {
			 
			 _switch.setOnClickListener(SettingFragment.switch_click_listener);
			 // The change listener is attached before setChecked, so restoring the saved state can
			 // fire it, which writes the same value back.
			 _switch.setOnCheckedChangeListener(SettingFragment.switch_change_listener);
			 _switch.setVisibility(View.VISIBLE);
			 
			 // 初期読み込み
			 boolean voicetext = A_Data.loadBooleanData(context, "voicetext", false);
			 _switch.setChecked(voicetext);
			 
		 } else {
			 
			 _switch.setOnClickListener(null);
			 _switch.setVisibility(View.GONE);
		 }
         
		 return row;
	}
	 
}
