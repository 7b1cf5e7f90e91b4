/*
 * Shows one list row per tb_charaBaseNM record and dims the rows whose linked cloth has not been
 * obtained. Each onResume registers a local receiver for "voice_select_fragment" and rebuilds the
 * screen through viewDidLoad. viewDidLoad creates the database clients, loads dataAry, sizes the
 * header images and calls reload_table, which builds itemAry from dataAry by index and sets a new
 * VoiceSelectAdapter. Taps come through the static item_click_listener, whose view tag holds the
 * row index, and go to tableView_didSelectRowAtIndexPath. That method either shows an alert or
 * passes the character to MainActivity.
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

import net.telmero.yankare_plus.res.CharaBaseClient;
import net.telmero.yankare_plus.res.CharaBaseNMBean;
import net.telmero.yankare_plus.res.CharaBaseNMClient;
import net.telmero.yankare_plus.sys.Sys_getClothClient;

public class VoiceSelectFragment extends Fragment {
	/**
	 * Set in onCreateView by casting the host activity, so the host must be a MainActivity.
	 * onResume and onPause use it, which means onCreateView must run before them.
	 */
	private MainActivity context = null;
	
	private View my_view;
	private CharaBaseClient client;
	private Sys_getClothClient getClient;
	private CharaBaseNMClient clientNM;
	
	/**
	 * Loaded in viewDidLoad; a position in this list is the index stored in each item and parsed
	 * back from the tapped view's tag.
	 */
	private ArrayList<CharaBaseNMBean> dataAry;
	
	/**
	 * The same list is reused on every reload and cleared first, so repeated resumes do not pile
	 * up duplicate rows.
	 */
	private ArrayList<VoiceSelectItem> itemAry =new ArrayList<VoiceSelectItem>();
	
	private VoiceSelectAdapter adapter;
	
	private ListView list_view = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.context = ((MainActivity) getActivity());
		my_view = inflater.inflate(R.layout.voice_select_layout, container,false);
		return my_view;
	}

	@Override
	public void onResume() {
		super.onResume();
		

		// Registered here and unregistered in onPause, so the receiver is live only while the
		// fragment is resumed and each registration is matched by one removal.
		LocalBroadcastManager.getInstance(this.context).registerReceiver(mCommandRecivier,new IntentFilter("voice_select_fragment"));
		
		// Runs on every resume, so ownership is checked again and the rows are rebuilt after
		// returning from another screen.
		this.viewDidLoad();
	}
	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this.context).unregisterReceiver(mCommandRecivier);
	}
	@Override
	public void onStop() {
		super.onStop();
	}

    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String command = intent.getStringExtra("command");
			if(command.equals("")){
			
			}
		}
	};
	private void viewDidLoad(){

		// The listener is static so other classes can reach it, and it is replaced on each load,
		// so it calls into the fragment that loaded last.
		VoiceSelectFragment.item_click_listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag carries the row index as text; parseInt throws if the tag is missing or
				// not a number.
				int tag = Integer.parseInt(v.getTag().toString());
				MyLog.show(this, "tag"+tag);

				tableView_didSelectRowAtIndexPath(tag);
			}
		};

		client = new CharaBaseClient(context);
		clientNM = new CharaBaseNMClient(context);
		getClient = new Sys_getClothClient(context);
		
		// Must come before reload_table, because rows are built from this list and indexed by
		// position in it.
		this.dataAry = this.clientNM.getAllData();
		
		ImageButton b;
		
		// Each image is sized through A_Util.set_image_size with the fixed constants shown.
		b = (ImageButton)my_view.findViewById(R.id.back_button);
		A_Util.set_image_size(context, b, 30, 0.37272727F);
		
		ImageView v;
		
		v = (ImageView)my_view.findViewById(R.id.header);
		A_Util.set_image_size(context, v, 100, 0.17578125F);
		
		b = (ImageButton)my_view.findViewById(R.id.tab_0);
		A_Util.set_image_size(context, b, 50, 0.25F);
		
		b = (ImageButton)my_view.findViewById(R.id.tab_1);
		A_Util.set_image_size(context, b, 50, 0.25F);
		
		this.list_view = (ListView)my_view.findViewById(R.id.list_view);

		this.reload_table();
	}
	public static View.OnClickListener item_click_listener;
	private void reload_table(){
		this.tableView_numberOfRowsInSection();
	}
	/**
	 * Builds one item per dataAry entry in order and then sets a new adapter. For example, three
	 * records give items with index 0, 1 and 2.
	 */
	private void tableView_numberOfRowsInSection(){
		this.itemAry.clear();
		for(int i=0;i<this.dataAry.size();i++){
			VoiceSelectItem item = this.tableView_cellForRowAtIndexPath(i);
			this.itemAry.add(item);
		}
		this.adapter = null;
		this.adapter = new VoiceSelectAdapter(this.context, 0, this.itemAry);

		MyLog.show(this,"size"+this.itemAry.size());
		if(this.adapter != null){
			this.list_view.setAdapter(this.adapter);
		}

	}
	
	/**
	 * Looks up the character's clothID and checks it with chkGetData2. An owned cloth gives
	 * "cell<nameID>_style" and an unowned one gives "cell<nameID>_off_style"; for example, nameID
	 * "a" gives "cella_style" or "cella_off_style". enabled takes the result of the same check.
	 */
	private VoiceSelectItem tableView_cellForRowAtIndexPath(int index){
		VoiceSelectItem item = new VoiceSelectItem();
		
		CharaBaseNMBean bean = this.dataAry.get(index);
		
		int clothID = this.client.getClothID(bean.charaBase);
		
		if(getClient.chkGetData2(clothID)){
			item.imagePath = "cell"+bean.nameID+"_style";
		}else{
			item.imagePath = "cell"+bean.nameID+"_off_style";
		}
		
		item.enabled = getClient.chkGetData2(clothID);
		item.index = index;

		return item;
	}


	/**
	 * Checks ownership again at tap time. A locked row shows a short alert saying the voice is
	 * unlocked by a clothing add-on and stops there. An unlocked row passes charaBase, name and
	 * nameID to MainActivity.on_click_voice_collection.
	 */
	private void tableView_didSelectRowAtIndexPath(int index){
		
		CharaBaseNMBean bean = this.dataAry.get(index);
		
		int clothID = this.client.getClothID(bean.charaBase);
		
		if(!getClient.chkGetData2(clothID)){
			A_Util.tiny_alert(context, null, "このボイスは服装アドオンで解放されます");
			return;
		}
		
		context.on_click_voice_collection(bean.charaBase, bean.name , bean.nameID);
	}
}
