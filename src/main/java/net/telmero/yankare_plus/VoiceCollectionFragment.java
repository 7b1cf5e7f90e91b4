/*
 * Shows one character's voice collection as a sectioned, scrolling list and plays a tapped voice.
 * set_value must run before the first onResume, because viewDidLoad builds the table name from
 * tableName and charaBase once. It loads six per-section voice lists from VoiceClient, flattens
 * them into itemAry (one header item per section, followed by its rows) and counts unlocked rows
 * per section for the sticky header. A tap re-queries the row's track and starts the first of up
 * to three files. The completion callback then plays the rest, using the shared fields voiceBean,
 * patterm, pattermCnt, voice2 and voice3 to track progress.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import net.telmero.yankare_plus.res.VoiceBean;
import net.telmero.yankare_plus.res.VoiceClient;
import net.telmero.yankare_plus.sys.Sys_getVoiceAddBean;
import net.telmero.yankare_plus.sys.Sys_getVoiceAddClient;
import net.telmero.yankare_plus.sys.Sys_getVoiceClient;

public class VoiceCollectionFragment extends Fragment implements
A_OnCompletionListener{

	private View my_view;
	/**
	 * The hosting activity, cast to MainActivity in onCreateView; every later database, file and
	 * resource call uses it.
	 */
	private MainActivity context = null;
    /**
     * Defaults are empty and zero until set_value runs; with an empty name the table queried is
     * just "tb_voice_".
     */
    private String tableName = "";
    private String titleName = "";
    private int charaBase = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (MainActivity) getActivity();
        my_view = inflater.inflate(R.layout.voice_collection_layout, container, false);
        return my_view;
    }

   /**
    * The list is built from these values only once, on the first onResume. doPlayVoice reads
    * tableName and charaBase again on each tap, so a later call changes playback lookups but not
    * the rows shown.
    */
   public void set_value(int charaBase,String titleName,String tableName){
   		this.charaBase = charaBase;
   		this.tableName = tableName;
   		this.titleName = titleName;
   }

    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context_tmp, Intent intent) {
            String command = intent.getStringExtra("command");
            if (command.equals("")) {

            }
        }
    };

    /**
     * Guards one-time setup: viewDidLoad appends to header_title and header_back, so running it
     * again on each resume would duplicate the sections.
     */
    private boolean view_did_load = false;

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts on this action reach the
        // receiver only while the fragment is resumed.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                mCommandRecivier, new IntentFilter("voice_collection_fragment"));

        if (view_did_load == false) {
            viewDidLoad();
            view_did_load = true;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(
                mCommandRecivier);

    }

    @Override
    public void onStop() {
        super.onStop();
        // A voice stops with the screen; a tap plays it again.
        if ( g_voice_player.isPlaying() ) {
            stop_voice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is created once per fragment instance and is never recreated, so nothing may
        // use it after this point.
        g_voice_player.release();
    }

    private void viewDidLoad() {

        A_Util.send_analytics(context, "コレクション画面");

        // Stored in a static field so list row views can attach it. It clears the tapped row's
        // playImg flag, redraws the list, and then tries to play that row.
        item_click_listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The view's tag must hold a decimal position in list_view; a non-numeric tag
                // makes parseInt throw NumberFormatException.
                int tag = Integer.parseInt(v.getTag().toString());
                MyLog.show(this, "tag" + tag);
                VoiceCollectionItem item = (VoiceCollectionItem) list_view.getItemAtPosition(tag);
    			item.playImg = false;
    			itemAry.set(tag,item);
    			adapter.notifyDataSetChanged();
                doPlayVoice(item);

            }
        };
        voiceClient = new VoiceClient(context);
        getVoiceClient = new Sys_getVoiceClient(context);
    	getVoiceAdd = new Sys_getVoiceAddClient(context);
        // For example, tableName "abc" gives "tb_voice_abc". The mode arguments 1, 3, 4, 5, 6 and
        // 7 fill sections 0 to 5 in that order. numberOfRowsInSection,
        // tableView_cellForRowAtIndexPath and doPlayVoice repeat the same order.
        String tbName = "tb_voice_"+tableName;
        nomalDataAry = voiceClient.allSelect(tbName,charaBase,1);
        yandereDefDataAry = voiceClient.allSelect(tbName,charaBase,3);
        yandere1DataAry = voiceClient.allSelect(tbName,charaBase,4);
        yandere2DataAry = voiceClient.allSelect(tbName,charaBase,5);
        yandere3DataAry = voiceClient.allSelect(tbName,charaBase,6);
        yandere4DataAry = voiceClient.allSelect(tbName,charaBase,7);
        
        
        // The result may be null; tableView_cellForRowAtIndexPath treats null as owning no add-on
        // level.
        getVoiceAddBean = getVoiceAdd.getAllData(charaBase);
        header_back.add("vc_section01.png");
        header_back.add("vc_section02.png");
        header_back.add("vc_section04.png");
        header_back.add("vc_section03.png");
        header_back.add("vc_section05.png");
        header_back.add("vc_section06.png");

        // The order of these six titles fixes the section indexes 0 to 5, and
        // tableView_numberOfRowsInSection makes one section per entry.
        header_title.add("通常モード");
        header_title.add("ヤンデレモード（共通）");
        header_title.add("ヤンデレモード（束縛タイプ）");
        header_title.add("ヤンデレモード（執着タイプ）");
        header_title.add("ヤンデレモード（依存タイプ）");
        header_title.add("ヤンデレモード（狂気タイプ）");

        //初期化
        ImageButton back_button = (ImageButton) my_view.findViewById(R.id.back_button);
        A_Util.set_image_size(context, back_button, 30, 0.37272727f);

        ImageView header = (ImageView) my_view.findViewById(R.id.header);
        A_Util.set_image_size(context, header, 100, 0.17578125f);

        list_view = (ListView) my_view.findViewById(R.id.list_view);
        // While scrolling, the header tracks the section of the first visible item.
        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            	set_header_title(firstVisibleItem);
            }
        });

        reload_table();
    }

    /**
     * Finds the item at the given position and shows its section's title, its unlocked/total
     * counts from sectionAry and its section colour. For example, a section with 3 of 10 rows
     * unlocked shows 3/10 after the label.
     */
    private void set_header_title(int position){
    	if(itemAry.size() > 0){

    		VoiceCollectionItem item_header = itemAry.get(position);
    		if(item_header == null)return;
    		if(item_header.sectionNO > -1){
    			TextView header_title_object = (TextView) my_view.findViewById(R.id.header_title);
    			header_title_object.setText(header_title.get(item_header.sectionNO));

    			VoiceCollectionItem item_section = sectionAry.get(item_header.sectionNO);
    			TextView head_count = (TextView)my_view.findViewById(R.id.head_count);
    			String txt = "達成率：" + item_section.nowcount + "/" + item_section.allcount+" ";
    			head_count.setText(txt);

    			// Colours exist only for sections 0 to 5; any other index keeps the previous
    			// background.
    			switch(item_header.sectionNO){
	    		case 0: header_title_object.setBackgroundColor(Color.rgb(62, 107, 255));break;
	    		case 1: header_title_object.setBackgroundColor(Color.rgb(226, 90, 196));break;
	    		case 2: header_title_object.setBackgroundColor(Color.rgb(82, 159, 225));break;
	    		case 3: header_title_object.setBackgroundColor(Color.rgb(105, 208, 97));break;
	    		case 4: header_title_object.setBackgroundColor(Color.rgb(50, 86, 204));break;
	    		case 5: header_title_object.setBackgroundColor(Color.rgb(255, 94, 62));break;
    			}
	    	}
    	}else{
    		TextView header_title_object = (TextView) my_view.findViewById(R.id.header_title);
    		A_Util.set_height_size(context, header_title_object, 5);
			header_title_object.setText(header_title.get(0));
			header_title_object.setBackgroundColor(Color.rgb(84, 179, 217));
		}
    }

    /**
     * Scratch bean shared by the cell builder and doPlayVoice; each overwrites it.
     */
    private VoiceBean voiceBean;
    private VoiceClient voiceClient;
    private Sys_getVoiceClient getVoiceClient;
    private Sys_getVoiceAddClient getVoiceAdd;
    private Sys_getVoiceAddBean getVoiceAddBean;
    private ArrayList<VoiceBean> nomalDataAry;
    private ArrayList<VoiceBean> yandere1DataAry;
    private ArrayList<VoiceBean> yandere2DataAry;
    private ArrayList<VoiceBean> yandere3DataAry;
    private ArrayList<VoiceBean> yandere4DataAry;
    private ArrayList<VoiceBean> yandereDefDataAry;
    /**
     * patterm is the number of files in the playing voice (1 to 3). pattermCnt is how many of them
     * have been started. voice2 and voice3 hold the later file paths.
     */
    private int patterm;
    private int pattermCnt;
    private String voice2;
    private String voice3;
    private int voicePatterm;

    /**
     * Both lists are cleared first, so a rebuild replaces the rows instead of appending a second
     * copy.
     */
    private void reload_table() {
    	itemAry.clear();
    	sectionAry.clear();
        tableView_numberOfRowsInSection();
    }

    /**
     * itemAry is the flat adapter list, for example [header0, row, row, header1, row, ...].
     * sectionAry holds only the header items, indexed by section number, and they are the same
     * objects as those in itemAry.
     */
    private ArrayList<VoiceCollectionItem> itemAry = new ArrayList<VoiceCollectionItem>();
    private ArrayList<VoiceCollectionItem> sectionAry = new ArrayList<VoiceCollectionItem>();
    private ArrayList<String> header_back = new ArrayList<String>();
    private ArrayList<String> header_title = new ArrayList<String>();
    private ListView list_view = null;
    private VoiceCollectionAdapter adapter;
    /**
     * Sections 0 to 5 map to the six loaded lists; any other section has zero rows.
     */
    private int numberOfRowsInSection(int section){
    	int cnt = 0;
    	switch(section){
    	case 0: cnt = nomalDataAry.size();break;
    	case 1: cnt = yandereDefDataAry.size();break;
    	case 2: cnt = yandere1DataAry.size();break;
    	case 3: cnt = yandere2DataAry.size();break;
    	case 4: cnt = yandere3DataAry.size();break;
    	case 5: cnt = yandere4DataAry.size();break;
    	default: cnt = 0;break;
    	}
    	return cnt;
    }

    /**
     * Header items get mode set to their section number, so doPlayVoice ignores them, while rows
     * keep the constructor's mode of -1. nowcount counts rows whose getFlg is true; for example,
     * flags 1, 0, 2 give nowcount 2 and allcount 3. A new adapter is made on each rebuild, and the
     * header is then set for position 0.
     */
    private void tableView_numberOfRowsInSection() {

    	for(int section = 0 ; section < header_title.size() ; section++){
    		VoiceCollectionItem item_section = new VoiceCollectionItem();
    		item_section.mode = section;
    		item_section.sectionNO = section;
    		item_section.title = header_title.get(section);
    		itemAry.add(item_section);
    		sectionAry.add(item_section);
    		int NowCount = 0;

        	for(int row = 0 ; row < numberOfRowsInSection(section) ; row++){
        		VoiceCollectionItem item = tableView_cellForRowAtIndexPath(row,section);
        		itemAry.add(item);
        		NowCount += item.getFlg ? 1 : 0;
        	}
        	item_section.allcount = numberOfRowsInSection(section);
        	item_section.nowcount = NowCount;
    	}

    	adapter = null;
		adapter = new VoiceCollectionAdapter(context, 0, itemAry);
		list_view.setAdapter(adapter);

        set_header_title(0);

    }

    /**
     * rowNO is 1-based (row 0 becomes 1) because doPlayVoice passes it as the track number to
     * trackSelect.
     */
    private VoiceCollectionItem tableView_cellForRowAtIndexPath(int row,int section) {
        VoiceCollectionItem item = new VoiceCollectionItem();
        item.sectionNO = section ;
        switch(section){
        case 0: voiceBean = nomalDataAry.get(row);break;
    	case 1: voiceBean = yandereDefDataAry.get(row);break;
    	case 2: voiceBean = yandere1DataAry.get(row);break;
    	case 3: voiceBean = yandere2DataAry.get(row);break;
    	case 4: voiceBean = yandere3DataAry.get(row);break;
    	case 5: voiceBean = yandere4DataAry.get(row);break;
    	}
        item.rowNO = row+1;
        // Any non-zero getFlg counts as collected, but the text is revealed only when getFlg is
        // exactly 1.
        item.getFlg = voiceBean.getFlg != 0 ? true : false ;

        String title = "";

		if ( voiceBean.getFlg == 1 ) {
			title  = voiceBean.voicetext;
			item.playImg = voiceBean.playFlg == 0  ? true : false;
		}else {
			item.playImg = false;
			// For example, a voice with addFlg 2 shows ADDONVOICE when the owned level is 1 or
			// there is no add bean, and NONEVOICE when the owned level is 2 or more.
			if ( voiceBean.addFlg == 0 ) {
				title = NONEVOICE;
			} else {
				if ( getVoiceAddBean == null || getVoiceAddBean.addFlg < voiceBean.addFlg ) {
					title = ADDONVOICE;
				} else {
					title = NONEVOICE;
				}
			}
		}
       item.title = title;

        return item;
    }

    /**
     * Only voice rows (mode -1) whose title is not a placeholder are played. Any voice already
     * playing is stopped, and the row's track is then fetched again by section mode and rowNO.
     */
    private void doPlayVoice(VoiceCollectionItem item){
    	MyLog.show(this, "kitayo");
        if ( item.mode != -1 || item.title.equals(NONEVOICE)|| item.title.equals(ADDONVOICE)) {
	    } else {
	    	if ( g_voice_player.isPlaying() ) {
                stop_voice();
            }
	    	ArrayList<VoiceBean> dataAry = null;
			String tbName = "tb_voice_"+tableName;
			switch(item.sectionNO){
	        case 0: dataAry = voiceClient.trackSelect(tbName,charaBase,1,item.rowNO);break;
	    	case 1: dataAry = voiceClient.trackSelect(tbName,charaBase,3,item.rowNO);break;
	    	case 2: dataAry = voiceClient.trackSelect(tbName,charaBase,4,item.rowNO);break;
	    	case 3: dataAry = voiceClient.trackSelect(tbName,charaBase,5,item.rowNO);break;
	    	case 4: dataAry = voiceClient.trackSelect(tbName,charaBase,6,item.rowNO);break;
	    	case 5: dataAry = voiceClient.trackSelect(tbName,charaBase,7,item.rowNO);break;
	    	}
	        if (dataAry.size() > 0) {
	            // If several rows match, the last one is used.
	            voiceBean = dataAry.get(dataAry.size()-1);
	            pattermCnt = 1;
	            patterm = voiceBean.patterm;

	            // For any pattern other than 2 or 3, only filePath1 is played, and voice2 and
	            // voice3 keep their earlier values.
	            if (voiceBean.patterm == 2) {
	                voice2 = voiceBean.filePath2;
	            }

	            else if (voiceBean.patterm == 3) {
	                voice2 = voiceBean.filePath2;
	                voice3 = voiceBean.filePath3;
	            }

	            playSound(voiceBean.filePath1);

	            dataAry.clear();
	        }


	    }


    }

    /**
     * Static, so it is shared by every instance; the last fragment to run viewDidLoad sets it.
     */
    public static View.OnClickListener item_click_listener;
    private A_CustomPlayer g_voice_player = new A_CustomPlayer();

    /**
     * Shorthand with no delay, tag 0, full volume and no looping.
     */
    private boolean speak_voice(A_CustomPlayer voice_player, String voice_name,boolean is_autorelease,boolean is_play_force) {
        return speak_voice(voice_player, voice_name, is_autorelease, 0,0, is_play_force,1.0f,false);
    }

    /**
     * The name is lowercased first. For "IP_abc", the lookup tries
     * files/resources/voice/ip_abc.mp3, then abc.mp3, then a raw resource named ip_abc. Returns
     * true once the player is prepared and configured, and false if any of the caught exceptions
     * occurs.
     */
    private boolean speak_voice(A_CustomPlayer voice_player, String voice_name,
            boolean is_autorelease, int delay,int tag,boolean is_play_force,float volume,boolean is_loop) {
        FileInputStream fis = null;
        try {
        	voice_name = voice_name.toLowerCase();

            String path = "";

            // The lookup order is: the downloaded file, then the same name without "ip_", then a
            // bundled raw resource. If no raw resource has the name, R.raw.dummy_voice is played
            // instead.
            path = context.getFilesDir().getPath() + "/resources/voice/";

            MyLog.show(this, path + voice_name + ".mp3");

            if ( A_File.returnFile(path+voice_name+".mp3") ) {
            	fis = new FileInputStream(path+voice_name+".mp3");
                // reset precedes each setDataSource because the player may still hold the previous
                // voice.
                voice_player.reset();
            	voice_player.setDataSource(fis.getFD());
            	voice_player.prepare();
            	fis.close();
            } else if ( A_File.returnFile(path+voice_name.replace("ip_", "")+".mp3") ) {
            	fis = new FileInputStream(path+voice_name.replace("ip_", "")+".mp3");
                voice_player.reset();
            	voice_player.setDataSource(fis.getFD());
            	voice_player.prepare();
            	fis.close();
            } else {
            	int raw = getResources().getIdentifier(voice_name, "raw", context.getPackageName());
                Uri uri = Uri.parse("android.resource://" + context.getPackageName()+ "/" +raw);
                if(raw == 0){
                	uri = Uri.parse("android.resource://" + context.getPackageName()+ "/" + R.raw.dummy_voice);
                }
                voice_player.reset();
            	voice_player.setDataSource(context, uri);
            	voice_player.prepare();
            }

			// Volume, looping, tag and delay are set again for every voice. The completion
			// listener is attached only with is_autorelease, which is what drives the multi-file
			// chain.
			voice_player.seekTo(0);
			voice_player.setVolume(volume,volume);
			voice_player.setLooping(is_loop);
			voice_player.setTag(tag);
			voice_player.setDelayTime(delay);
            if (is_autorelease) {
            	voice_player.setListener(this);
            } else {
            	voice_player.setListener(null);
            }

			if (is_play_force) {
				voice_player.start();
			}

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A throw before the close above would leave the file open.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }



    /**
     * The player calls this only while this fragment is its listener, as set by speak_voice with
     * is_autorelease.
     */
    @Override
    public void onCustomCompletion(A_CustomPlayer voice_player,int tag) {
        audioPlayerDidFinishPlaying(voice_player,true);
    }

    /**
     * Always plays with autorelease and a forced start, so each file's completion triggers the
     * next step.
     */
    private void playSound(String voiceName) {
        if (g_voice_player.isPlaying()) {
            g_voice_player.stop();
            g_voice_player.reset();
        }
        speak_voice(g_voice_player, voiceName, true, true);
    }

    /**
     * Trace for patterm 3: after file 1, pattermCnt is 1, so voice2 plays and pattermCnt becomes
     * 2. After file 2, voice3 plays and pattermCnt becomes 3. After file 3, pattermCnt equals
     * patterm, so the else branch runs. That branch empties the in-memory lists for sections 0 and
     * 1, while rows already in itemAry remain.
     */
    private void audioPlayerDidFinishPlaying(A_CustomPlayer voice_player,boolean flag) {
        if (pattermCnt != patterm) {
            if (pattermCnt == 1) {
                playSound(voice2);
            } else if (pattermCnt == 2) {
                playSound(voice3);
            }

            pattermCnt++;

        }else {
        	nomalDataAry.clear();
        	yandereDefDataAry.clear();
        }
    }

    /**
     * Clears the listener so that this player's later completions no longer advance a chain of
     * files. onStop and doPlayVoice call this before another voice starts.
     */
    public void stop_voice() {
        g_voice_player.stop();
        g_voice_player.reset();
        g_voice_player.setListener(null);

    }

    //未入手の時のメッセージ
    public static final String NONEVOICE = "？？？？？？？？？？？？？？？？？？";
    public static final String ADDONVOICE = "このボイスはアドオンで解放されます";

}
