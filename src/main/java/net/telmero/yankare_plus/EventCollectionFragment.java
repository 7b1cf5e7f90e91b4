/*
 * Builds a two-column collection grid of event pictures in three sections: event-day events, then
 * normal dates, then yandere dates. viewDidLoad turns tb_event rows and the user records from
 * Sys_getEventClient into lists of image names, using com_eventlock for entries without a record.
 * reload_table then pairs each list into rows of two, collects them in itemAry and hands them to
 * EventCollectionAdapter. The static item_click_listener created here is what the adapter attaches
 * to every cell. A tap reads the cell's tag list: a section 0 cell starts the event-day game,
 * while a cell tagged replayflgTag opens the detail screen.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import net.telmero.yankare_plus.res.EventBean;
import net.telmero.yankare_plus.res.EventClient;
import net.telmero.yankare_plus.sys.Sys_getEventBean;
import net.telmero.yankare_plus.sys.Sys_getEventClient;

public class EventCollectionFragment extends Fragment {
	public static View.OnClickListener item_click_listener;
	private MainActivity context = null;
	private View my_view;
	/**
	 * Image names for section 0; normal_date_images and yandere_date_images hold sections 1 and 2.
	 */
	ArrayList< String > event_images;
	ArrayList< String > normal_date_images;
	ArrayList< String > yandere_date_images;
	private ArrayList<EventCollectionItem> itemAry = new ArrayList<EventCollectionItem>();
	private EventCollectionAdapter adapter;
	private ListView list_view = null;
	private Sys_getEventClient client;
	/**
	 * Tag given to every cell in sections 1 and 2; section 0 cells carry their list index instead,
	 * and btnTap tells the two apart by comparing with this value.
	 */
	public static int replayflgTag = 99;
	
    // ================================================================
    // onCreateView
    // ================================================================
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
    	context = (MainActivity)this.getActivity();
    	
    	View view
    		= inflater.inflate(R.layout.event_collection_layout, container, false);
    	my_view = view;
    	
        return view;
    }
    
    // ================================================================
    // onResume
    // ================================================================
     @Override
     public void onResume() {
    	super.onResume();

 		LocalBroadcastManager.getInstance(context).registerReceiver( mCommandRecivier ,
 						new IntentFilter("event_collection_fragment"));
    	
    	// The lists are built once per fragment instance; later resumes keep the lists from the
    	// first load.
    	if( !view_did_load ) {
    		viewDidLoad();
			view_did_load = true;
    	}
    }
    
    // ================================================================
    // onPause
    // ================================================================
    @Override
    public void onPause() {
    	super.onPause();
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
    	// Static so the adapter can reach it; it is assigned before reload_table creates the
    	// adapter below.
    	item_click_listener = new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				ArrayList< String > taglist = (ArrayList<String>)v.getTag();
				String sender = taglist.get(0);
				int index = 0;
				
				// Index 1 of the tag list is the decimal tag the adapter stored; a padding cell
				// carries 0 but is stopped in btnTap by its empty name.
				index = Integer.parseInt(taglist.get(1).toString());
				btnTap(sender, EventCollectionFragment.replayflgTag != index, index );
			}
		};
    	
		ImageButton btn = (ImageButton)my_view.findViewById(R.id.back_button);
    	A_Util.set_image_size(context, btn ,30, 0.37272727f);
    	
    	ImageView view;
    	
    	view = (ImageView)my_view.findViewById(R.id.header);
    	A_Util.set_image_size(context, view ,100, 0.17578125f);
    	
        list_view = (ListView)my_view.findViewById(R.id.list_view);
        
    	client = new Sys_getEventClient(context);

    	String event_no = "";
    	// Section 0: the event-day events by NO; a seen one replays (tag + 1 = NO), others are locked.
    	event_images = new ArrayList< String >();
    	for (EventBean ev : new EventClient(context).selectGeneral("SELECT * FROM tb_event ORDER BY NO")) {
    		event_images.add(client.selectUserDataNo(1, 0, 0, ev.no) != null ? "event_" + ev.no : "com_eventlock");
    	}
    	normal_date_images = new ArrayList< String >();
    	// Checks records 1 to 9; a missing record adds a lock image, while eventNo 2 is skipped
    	// and adds nothing, so the list can hold fewer than nine names.
    	for(int i = 1;i < 10;++i){
    		
        	Sys_getEventBean bean = client.selectUserDataNo(
            		0, 
            		1, 
            		0,
            		i);
        	if( bean != null ){
        		if(bean.eventNo == 1){
        			event_no = "evD_Nok1";
        		}else if(bean.eventNo == 2){
        			continue;
        		}else if(bean.eventNo == 3){
        			event_no = "evD_Nok2";
        		}else if(bean.eventNo == 4){
        			event_no = "evD_Nok3";
        		}else if(bean.eventNo == 5){
        			event_no = "evD_Nng";
        		}else{
        			// For any eventNo outside 1 to 5 the name comes from the loop index: i = 8
        			// gives evD_N3.
        			event_no = "evD_N" + (i-5);
        		}
        		// Lowercased so the name matches a drawable resource, since Android resource names
        		// must be lowercase.
        		normal_date_images.add(event_no.toLowerCase());
        	}else{
        		event_no = "com_eventlock";
        		normal_date_images.add(event_no.toLowerCase());
        	}
    	}
    	
    	yandere_date_images = new ArrayList< String >();
    	// Same mapping as the normal loop, with the third argument 1 and Y in place of N; here too
    	// eventNo 2 adds nothing.
    	for(int i = 1;i < 10;++i){
    		Sys_getEventBean bean = client.selectUserDataNo(
            		0, 
            		1, 
            		1,
            		i);
    		if( bean != null ){
    			if(bean.eventNo == 1){
    				event_no = "evD_Yok1";
    			}else if(bean.eventNo == 2){
        			continue;
        		}else if(bean.eventNo == 3){
        			event_no = "evD_Yok2";
        		}else if(bean.eventNo == 4){
        			event_no = "evD_Yok3";
        		}else if(bean.eventNo == 5){
        			event_no = "evD_Yng";
        		}else{
        			event_no = "evD_Y" + (i-5);
        		}
    		}else{
    			event_no = "com_eventlock";
    		}
    		yandere_date_images.add(event_no.toLowerCase());
    	}
    	
        reload_table();
    }
    
    // ================================================================
    // reload_table
    // ================================================================
    private void reload_table() {    	
    	// Clearing first keeps a repeated reload from appending duplicate rows.
    	itemAry.clear();
    	
    	numberOfRowsInSection();
    }
    
    private int numberOfItemsInSection(int sectionNO) {
		if( sectionNO == 0 )
    		return event_images.size();
    	else if( sectionNO == 1 )
    		return normal_date_images.size();
		else
    		return yandere_date_images.size();
    }
    
    private void numberOfRowsInSection() {
		for( int section = 0; section < 3;++section ) {
			// Rounds n/2 upward: 5 items give (int)(2.5 + 0.5) = 3 rows and 4 give (int)(2.0 +
			// 0.5) = 2. Each row is passed the index of its first item, row*2.
			for( int row = 0; row < (int)(numberOfItemsInSection(section)/2.0f + 0.5f); ++row ) {
		        addRowAtIndexPath(row*2, section);
			}
		}
		
		adapter = null;
        adapter = new EventCollectionAdapter(context, 0, itemAry);
        MyLog.show(this, "size"+itemAry.size());
        if( adapter != null ) {
            list_view.setAdapter(adapter);
        }
    }
    
    private void addRowAtIndexPath( int rowNO, int sectionNO ) {
		itemAry.add( cellForRowAtIndexPath(rowNO, sectionNO) );
    }
    
    /**
     * rowNO is the index of the left item, so the cell in column i shows item rowNO + i. When that
     * index is past the end, as for the right cell of the last row in an odd section, the name is
     * "" and the tag stays 0.
     */
    private EventCollectionItem cellForRowAtIndexPath( int rowNO, int sectionNO ) {
    	EventCollectionItem ret = new EventCollectionItem();
		for( int i = 0; i < 2;++i ) {
			
	    	if( sectionNO == 0 ){
	    		if( event_images.size() > rowNO + i ){
	    			MyLog.show(this, "Objects" + event_images.get(rowNO + i));
	    			ret.imagePath[i] = event_images.get(rowNO + i);
	    			// Section 0 tags are list indices: with three events the cells get tags 0, 1
	    			// and 2.
	    			ret.tag[i] = rowNO + i;
	    		}else{
	    			ret.imagePath[i] = "";
	    		}
	    	}else if( sectionNO == 1 ){
	    		if( normal_date_images.size() > rowNO + i ){
	    			ret.imagePath[i] = normal_date_images.get(rowNO + i);
	    			ret.tag[i] = replayflgTag;
	    		}else{
	    			ret.imagePath[i] = "";
	    		}
	    	}else{
	    		if( yandere_date_images.size() > rowNO + i ){
	    			ret.imagePath[i] = yandere_date_images.get(rowNO + i);
	    			ret.tag[i] = replayflgTag;
	    		}else{
	    			ret.imagePath[i] = "";
	    		}    		
	    	}
			ret.sectionNO = sectionNO;
			ret.rowNO = rowNO;
			ret.colNO = i;
		}
		
		return ret;
    }
    
    /**
     * isNotReplay is true for section 0 cells, which start the event-day game with tag + 1; cells
     * tagged replayflgTag open the detail screen for the tapped image name.
     */
    private void btnTap( String sender, boolean isNotReplay, int tag ) {
    	MyLog.show(this, "sender" +sender);
    	// A locked cell, or the blank cell that ends an odd section, does nothing when tapped.
    	if( sender.equals("com_eventlock") || sender.equals("") )
    		return;
    	if( !isNotReplay )
    		context.on_click_event_detail(sender);
    	else
    		context.startEventDayGame(tag+1);
    }
}
