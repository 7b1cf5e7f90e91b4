/*
 * Shows the credit_layout screen as a fragment of MainActivity. While it is resumed, it listens
 * for local broadcasts with action "store_fragment". It registers the receiver in onResume and
 * unregisters it in onPause, so the receiver is not left attached to a paused fragment; the
 * receiver reads the "command" extra. viewDidLoad runs once, on the first onResume, guarded by
 * view_did_load.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CreditFragment extends Fragment {
	
	private MainActivity context = null;
	private boolean view_did_load =false;
	private View my_view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState)
	{
		// The activity is stored here because onResume and onPause need it for
		// LocalBroadcastManager, and onCreateView runs before both.
		context = (MainActivity) this.getActivity();
		my_view = inflater.inflate(R.layout.credit_layout,container,false);
		return my_view;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// broadcastreceiver登録
		IntentFilter iF = new IntentFilter("store_fragment");
		LocalBroadcastManager.getInstance(this.context).registerReceiver(mCommandRecivier, iF);
		
		// The flag belongs to this instance, so a recreated fragment runs viewDidLoad again on its
		// first resume.
		if(view_did_load == false)
		{
			viewDidLoad();
			view_did_load = true;
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// broadcastreceiver解除
		LocalBroadcastManager.getInstance(this.context).unregisterReceiver(mCommandRecivier);
	}
	
	@Override
	public void onStop(){
	    super.onStop();

	}
	
	
	private void viewDidLoad()
	{
	}
	
	private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 送信されてきたコマンドを取得
			String command = intent.getStringExtra("command");
		}
	};

}
