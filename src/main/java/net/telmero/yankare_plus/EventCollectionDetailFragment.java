/*
 * Shows one event picture in a detail screen. The caller passes the image name through set_value,
 * and on the first onResume viewDidLoad puts that picture into the event_image button. The picture
 * is read from a downloaded file under the files directory when one exists, and otherwise from a
 * drawable resource of the same name. Between onResume and onPause a local broadcast receiver is
 * registered for the action event_collection_fragment, the same action EventCollectionFragment
 * listens on.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class EventCollectionDetailFragment extends Fragment {
	public static View.OnClickListener item_click_listener;
	/**
	 * Set in onCreateView by casting the host activity, so this fragment must be hosted by
	 * MainActivity or the cast throws ClassCastException.
	 */
	private MainActivity context = null;
	private String imagePath;
	private View my_view;
	
    // ================================================================
    // onCreateView
    // ================================================================
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
    	context = (MainActivity)this.getActivity();
    	
    	View view
    		= inflater.inflate(R.layout.event_detail_layout, container, false);
    	// Kept so viewDidLoad, which runs later from onResume, can look up the image button.
    	my_view = view;
    	
        return view;
    }
    
    // ================================================================
    // onResume
    // ================================================================
     @Override
     public void onResume() {
    	super.onResume();

 		// Registered here and removed in onPause, so broadcasts arrive only while the fragment is
 		// resumed.
 		LocalBroadcastManager.getInstance(context).registerReceiver( mCommandRecivier ,
 						new IntentFilter("event_collection_fragment"));
    	
    	// The picture is loaded once per fragment instance; later resumes keep what was set the
    	// first time.
    	if( !view_did_load ) {
    		viewDidLoad();
			view_did_load = true;
    	}
    }
     
     /**
      * Must be called before the first onResume, because the name is read only once, in
      * viewDidLoad.
      */
     public void set_value( String path ) {
    	 imagePath = path;
     }
    
    // ================================================================
    // onPause
    // ================================================================
    @Override
    public void onPause() {
    	super.onPause();
    	// Pairs with the registration in onResume; LocalBroadcastManager needs the same receiver
    	// object to unregister.
    	LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommandRecivier);
    }

    // ================================================================
    // onStop
    // ================================================================
    @Override
    public void onStop() {
    	super.onStop();	
    }
    
    // ================================================================
    // coomandRecieveAction
    // ================================================================
    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {

    	//------------------------------------------------------
		// onReceive
		//------------------------------------------------------
		@Override
		public void onReceive(Context context, Intent intent) {
			String command = intent.getStringExtra("command");
			
			command.equals("");
		}
    };
    
    // ********************************************************************************
    // private method	
    // ********************************************************************************
    // ================================================================
    // viewDidLoad
    // ================================================================
    private boolean view_did_load = false;
    private void viewDidLoad() {
    	ImageButton btn = (ImageButton)my_view.findViewById(R.id.event_image);
    	
		String filepath;
		
		filepath = context.getFilesDir() + "/resources/";
	    // With imagePath evd_nok1 this yields <filesDir>/resources/image/event/evd_nok1.jpg.
	    filepath += "image/event/" + imagePath + ".jpg";
	    MyLog.show(this, "image" + filepath);
	    if(A_File.returnFile(filepath)){
            File file;
            InputStream is;
            Bitmap bitmap01;
            
            try {
                file = new File(filepath);
                is = new FileInputStream(file);
                
                bitmap01 = BitmapFactory.decodeStream(is);
                btn.setImageBitmap(bitmap01);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
	    }else{
			int id = 0;
			
			// Drawable lookup by the same name; getIdentifier returns 0 when there is no match.
			id = context.getResources().getIdentifier(imagePath, 
					"drawable", context.getPackageName());
			
			btn.setImageResource(id);
	    }
    }
}
