/*
 * Builds each list row from an EventCollectionItem holding up to two image cells. Each cell with a
 * non-null name becomes a tappable ImageButton whose picture comes from a downloaded file under
 * the files directory, or otherwise from a drawable resource of the same name. Each button carries
 * a tag list that EventCollectionFragment's static click listener reads back to decide what a tap
 * does.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class EventCollectionAdapter extends ArrayAdapter<EventCollectionItem> {
	private LayoutInflater inflater;
	private Context g_context;
	
	public EventCollectionAdapter( Context context, int resource, ArrayList<EventCollectionItem> objects ) {
		super(context, resource, objects);
		
		g_context = context;
		inflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView( int position, View convertView, ViewGroup parent ){
		View view;
		
		// A fresh row is inflated on every call; convertView is not reused.
		view = inflater.inflate(R.layout.event_collection_item, null);
		
		EventCollectionItem item = getItem(position);
		// Only a null name skips the cell; the empty name the fragment uses to pad an odd section
		// still gets a button, listener and tag.
		if( item.imagePath[0] != null ){
			String filepath;
			ImageButton btn = (ImageButton)view.findViewById(R.id.cell0);
			// This static listener is assigned in EventCollectionFragment.viewDidLoad before the
			// adapter is created, so it exists when rows are drawn.
			btn.setOnClickListener(EventCollectionFragment.item_click_listener);
			
			// For the name event_3 the path becomes <filesDir>/resources/image/event/event_3.jpg.
			filepath = g_context.getFilesDir() + "/resources/";
		    filepath += "image/event/" + item.imagePath[0] + ".jpg";
		    MyLog.show(this, filepath);
			if(A_File.returnFile(filepath)){
	            File file;
	            InputStream is;
	            Bitmap image01;
	            
	            try {
	                file = new File(filepath);
	                is = new FileInputStream(file);
	                
	                image01 = BitmapFactory.decodeStream(is);
	                btn.setImageBitmap(image01);
	            } catch (FileNotFoundException e) {
	                e.printStackTrace();
	            }
			}else{
				int id = 0;
				
				// Falls back to a drawable with the same name; getIdentifier returns 0 when no
				// such resource exists.
				id = g_context.getResources().getIdentifier(item.imagePath[0], 
						"drawable", g_context.getPackageName());
				btn.setImageResource(id);
			}
			
			// Index 0 holds the image name and index 1 the cell tag as a decimal string, which the
			// click listener parses back with Integer.parseInt.
			ArrayList< String > taglist = new ArrayList< String >();
			taglist.add(item.imagePath[0]);
			taglist.add(item.tag[0] + "");
			
			btn.setTag( taglist );
		}
		// Same steps as above, for the right-hand cell of the row.
		if( item.imagePath[1] != null ){			
			ImageButton btn = (ImageButton)view.findViewById(R.id.cell1);
			btn.setOnClickListener(EventCollectionFragment.item_click_listener);
            
			String filepath;
			
			filepath = g_context.getFilesDir() + "/resources/";
		    filepath += "image/event/" + item.imagePath[1] + ".jpg";
			if(A_File.returnFile(filepath)){
	            File file;
	            InputStream is;
	            Bitmap image01;
	            
	            try {
	                file = new File(filepath);
	                is = new FileInputStream(file);
	                
	                image01 = BitmapFactory.decodeStream(is);
	                btn.setImageBitmap(image01);
	            } catch (FileNotFoundException e) {
	                e.printStackTrace();
	            }
			}else{
				int id = 0;
				
				id = g_context.getResources().getIdentifier(item.imagePath[1], 
						"drawable", g_context.getPackageName());
				btn.setImageResource(id);
			}
			
			ArrayList< String > taglist = new ArrayList< String >();
			taglist.add(item.imagePath[1]);
			taglist.add(item.tag[1] + "");
			
			btn.setTag( taglist );
		}
		
		return view;
	}
	
}
