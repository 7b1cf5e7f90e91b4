/*
 * Builds a settings screen as one flat ListView whose rows fall into four sections: a voice-text
 * switch, play counters read from the system record, support actions and app information. On the
 * first resume, viewDidLoad creates the static row listeners that SettingAdapter attaches, fills
 * the title and value lists, and calls reload_table, which flattens each section into a header
 * item followed by its rows. Row clicks arrive with the row's tag and go to MainActivity or are
 * handled here. While scrolling, the bar above the list shows the section of the topmost visible
 * row.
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
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import net.telmero.yankare_plus.sys.Sys_systemBean;
import net.telmero.yankare_plus.sys.Sys_systemClient;

// SettingFragment
public class SettingFragment extends Fragment {
	
	// メンバー変数
    private View my_view;
    
	// コンテキスト
	private MainActivity context = null;
	// ブロードキャスト
	private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {
		@Override
		public void onReceive(Context con, Intent intent) {

			// コマンド
			String command = intent.getStringExtra("command");
			command.equals("");
		}
	};
	/**
	 * Guards viewDidLoad so it runs once per fragment instance; header_title is appended to, so a
	 * second run would double the sections.
	 */
	private boolean view_did_load = false;
	
	// 項目クリック
	public static View.OnClickListener item_click_listener;
	// スイッチ
	public static View.OnClickListener switch_click_listener;
	/**
	 * Static so SettingAdapter can attach them to rows; assigned in viewDidLoad and they use this
	 * fragment's context.
	 */
	public static CompoundButton.OnCheckedChangeListener switch_change_listener;
	
	// テーブル
	private SettingAdapter adapter;
	/**
	 * Flat row model in display order, headers and content rows mixed; the adapter and
	 * set_header_title both index it by list position.
	 */
	private ArrayList<SettingItem> itemAry = new ArrayList<SettingItem>();
	private ArrayList<String> header_title = new ArrayList<String>();
	// テーブルビュー
	private ListView list_view = null;
		
	// セクション0
	// 設定
	
	// セクション1
	// プレイデータ
	ArrayList<String> playAryTitle;
	/**
	 * Counters in the same order as playAryTitle, so index rowNO gives a row's value.
	 */
	ArrayList<Integer> playAry;
	
	// セクション2
	// サポート
	ArrayList<String> appAryTitle;
	ArrayList<String> appAry;
	
	// セクション3
	// インフォメーション
	ArrayList<String> infoAryTitle;
	ArrayList<String> infoAry;

	private final String MAIL_ADDRESS = "support@app.example";
	// 件名
    private final String MAIL_TITLE = "【ヤンデレ彼氏+PLUS】不具合・要望";
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
    	// コンテキスト
		context = (MainActivity)getActivity();
    		
        // 画面をViewに乗せ替える
    	my_view = inflater.inflate(R.layout.setting_layout, container, false);
		
		return my_view;
	}
   
    @Override
	public void onResume() {
		// Registered on every resume and removed in onPause, so the receiver is only live while
		// the fragment is resumed.
		super.onResume();
		
		// ブロードキャスト受信登録
		LocalBroadcastManager.getInstance(context).registerReceiver(mCommandRecivier,
																new IntentFilter("voice_collection_fragment"));
		
		// 初回のみ
		if (!view_did_load) {
			
			// ビュー読み込み
			viewDidLoad();
			view_did_load = true;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		
		// ブロードキャスト受信解除
		LocalBroadcastManager.getInstance(context).unregisterReceiver(
									mCommandRecivier);
	}
    @Override
    public void onStop() {
        super.onStop();

    }
    
    /**
     * Listeners are assigned first because reload_table at the end creates the adapter, whose rows
     * attach these static listeners.
     */
    private void viewDidLoad() {
    	
    	// 項目クリック
    	item_click_listener = new View.OnClickListener(){
    	    @Override
    	    public void onClick(View v) {

    	    	// Tags are rowNO strings set by SettingAdapter: 0 to 3 come from the support rows,
    	    	// 5 from the privacy policy row.
    	    	int rowNO = Integer.parseInt( v.getTag().toString() );
    	        
    	        // No clickable row is given rowNO 4, so there is no case for it; unmatched values
    	        // do nothing.
    	        switch(rowNO){
    	        case 0:
    	        	context.on_click_credit();
    	        	break;
    	        case 1:
    	        	context.on_click_tutlial();
    	        	break;
    	        case 2:
    	        	context.on_click_redownload();
    	        	break;
    	        case 3:
    	        	send_mail();
    	        	break;
    	        case 5:
    	        	Uri uri = Uri.parse("https://privacy.example/policy.html");
    	        	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	        	startActivity(intent);
    	        	break;
    	        }
    	    }
    	};
    	// スイッチ
    	switch_click_listener = new View.OnClickListener(){
    	    @Override
    	    public void onClick(View v) {
    	    	
    	    	// Tapping saves the switch state at once; the change listener below saves the same
    	    	// key, so either path keeps the stored flag current.
    	    	Switch _switch = (Switch)v;
    	    	
    	    	// 保存
            	A_Data.saveBooleanData(getActivity(), "voicetext", _switch.isChecked());
            	
    	    }
    	};
    	switch_change_listener = new CompoundButton.OnCheckedChangeListener(){
    	    @Override
    	    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    	    	
    	    	Switch _switch = (Switch)(button);
    	    	
    	    	// 保存
            	A_Data.saveBooleanData(getActivity(), "voicetext", _switch.isChecked());
            	
    	    }
    	};
    	// セクション1
        // プレイデータ
    	playAryTitle = new ArrayList<String>();
    	
    	// Titles and counts pair by index, so this order must match the order of playAry.
    	playAryTitle.add("起動回数");
    	playAryTitle.add("タップ回数");
    	playAryTitle.add("デート成功回数");
    	playAryTitle.add("デート失敗回数");

    	appAryTitle = new ArrayList<String>();
    	
    	appAryTitle.add("クレジット");
    	appAryTitle.add("チュートリアル");
    	appAryTitle.add("データ再ダウンロード");
    	appAryTitle.add("お問い合わせ");

    	// セクション3
        // インフォメーション
    	// プライバシーポリシー
    	// バージョン
    	// DBバージョン
    	infoAryTitle = new ArrayList<String>();
    	
    	infoAryTitle.add("プライバシーポリシー");
    	infoAryTitle.add("バージョン");
    	infoAryTitle.add("DBバージョン");
    	
    	// Counters are read only here, so the play data shown stays fixed for the life of this
    	// fragment.
    	Sys_systemBean bean = new Sys_systemClient(context).getBean();
    	
    	
    	playAry = new ArrayList<Integer>();
    	
    	playAry.add(bean.bootCnt);
    	playAry.add(bean.tapCnt);
    	playAry.add(bean.dateCnt);
    	playAry.add(bean.dateNGCnt);
    	
    	// バージョン
        String versionName = A_Util.getVersionName(context);
    	
    	infoAry = new ArrayList<String>();
    	
    	// Empty entry so index 0 lines up with the privacy policy row, which shows '>' instead of
    	// a value.
    	infoAry.add("");
    	infoAry.add(versionName);
    	infoAry.add("1-20151116");
		
		// タイトル
    	header_title.add("設定");
    	// The add order fixes section indexes 0 to 3, and the list size sets how many sections
    	// tableView_numberOfRowsInSection builds.
    	header_title.add("プレイデータ");
    	header_title.add("サポート");
    	header_title.add("インフォメーション");
    	
    	// メニュー閉じる背景
    	ImageButton back_button = (ImageButton)my_view.findViewById(R.id.back_button);
		A_Util.set_image_size(context, back_button, 30, 0.37272727f);
		
		// ヘッダー
    	ImageView header = (ImageView)my_view.findViewById(R.id.header);
    	A_Util.set_image_size(context, header, 100, 0.17578125f);
    	
    	// リストビュー
    	list_view = (ListView) my_view.findViewById(R.id.list_view);
    	list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 一番上に見えているセルのセクションを表示
				set_header_title(firstVisibleItem);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {			
			}

    	});
		
        // テーブル生成
        reload_table();
    }
    
    // header_title
    private void set_header_title(int pos) {
    	
    	// Before the table is filled, falls back to the first section's title.
    	if(itemAry.size() <= 0) {
    		
    		TextView title = (TextView)my_view.findViewById(R.id.header_title);
    		title.setText(header_title.get(0));
    		title.setBackgroundColor( Color.rgb(204, 204, 204) );
    		return;
    	}
            	
    	// Example: position 8 is the first support row, sectionNO 2, so the bar shows
    	// header_title.get(2).
    	SettingItem _item = itemAry.get(pos);
    	
    	// nullチェック
        if(_item == null) return;
        
        // Headers and content rows both carry their section index, so whichever row is on top sets
        // the bar.
        if(_item.sectionNO > -1) {

        	TextView title = (TextView)my_view.findViewById(R.id.header_title);
        	title.setText(header_title.get(_item.sectionNO));
        	title.setBackgroundColor( Color.rgb(204, 204, 204) );
        }
    }
    
    // テーブル生成
    private void reload_table(){
    	
    	// クリア
    	itemAry.clear();
    	
    	// numberOfRowsInSection
    	tableView_numberOfRowsInSection();
    }

	// 毎セクションのアイテム数を返す
	private int numberOfRowsInSection(int section){
		// Section 0 has the single switch row; sections 1 to 3 take their count from the title
		// lists, so adding a title adds a row.
		switch(section) {
		case 0:
			return 1;
		case 1:
			return playAryTitle.size();
		case 2:
			return appAryTitle.size();
		case 3:
			return infoAryTitle.size();
		}
		
		return 0;
	}

	// テーブルのアイテムを生成する
	private void tableView_numberOfRowsInSection() {
		
		// セクション数
		// ヘッダーの数
		for(int section = 0;section < header_title.size();section++){
			
			// ヘッダーを入れる
			{
				// Each section starts with a header item whose mode and sectionNO equal the
				// section index. Example: 4 headers plus 1+4+4+3 rows give 16 items, with headers
				// at indexes 0, 2, 7 and 12.
				SettingItem _item = new SettingItem();
				
				_item.mode = section;
				_item.sectionNO = section;
				
				// テーブルをセット
				_item.title = header_title.get(section);
				
				itemAry.add(_item);
			}
			
			// 毎セクションのアイテム数
			int item_num = numberOfRowsInSection(section);
			
			for(int rowNO = 0;rowNO < item_num;rowNO++){
				
				SettingItem _item = tableView_cellForRowAtIndexPath(rowNO, section);
				
				itemAry.add(_item);
			}
		}

		// リストビュー
		adapter = null;
		// A new adapter is made on each rebuild so the list shows the refilled itemAry.
		adapter = new SettingAdapter(context, 0, itemAry);
		MyLog.show(this, "size" + itemAry.size());
		if(adapter != null) {
			
			list_view.setAdapter(adapter);
		}
	}
	

	// indexPathのセルを返す
	private SettingItem tableView_cellForRowAtIndexPath(int rowNO, int section) {
		
		SettingItem _item = new SettingItem();
		
		// Only the section 0 row turns the switch on; mode stays -1 so content rows get the plain
		// row colours.
		_item.switch_mode	= false;
		_item.sectionNO	= section;
		
		switch(section) {
		// 基本メニュー
		case 0:
			// ボイステキスト
			// スイッチ
			
			{
				_item.title = "ボイステキスト表示";
				_item.detail = "";
				_item.clickable = false;
				// The row itself gets no click handler; only the switch reacts.
				_item.switch_mode = true;
			}
			break;
		// プレイデータ
		case 1:
			
			// タイトル
			_item.title	= playAryTitle.get(rowNO);
			// 回数
			_item.detail = playAry.get(rowNO) + "回";
			_item.clickable	= false;
			break;
			
		// サポート
		case 2:
			// クレジット
			// チュートリアル
			// データ再ダウンロード
			
			{
				// Read while building each support row, so the currently stored flag applies every
				// time the table is rebuilt.
				boolean availableAmazon = A_Data.loadBooleanData(context, "amazon", false);
				
				// When the flag is true the contact row stays in place but shows empty text and
				// takes no clicks, so row counts do not change.
				if(rowNO == 3 &&  availableAmazon) {
					
					_item.title = "";
					_item.clickable	= false;
					_item.detail = "";
					
				} else {
					
					// タイトル
					_item.title	= appAryTitle.get(rowNO);
					_item.detail = ">";
					_item.clickable	= true;
					_item.rowNO	= rowNO;
				}
			}
			break;
	        
		// インフォメーション
		case 3:
			//　プライバシーポリシー
			// バージョン
			// DBバージョン
			if(rowNO == 0){
				
				_item.detail = ">";
				_item.clickable	= true;
	    		// Uses 5 rather than this section's row index 0 so the shared click handler can
	    		// tell it apart from the credit row.
	    		_item.rowNO = 5;
	        	
			}else{
				
				// Rows 1 and 2 show the app version name and the fixed DB version string from
				// infoAry.
				_item.detail = infoAry.get(rowNO);
				_item.clickable	= false;
			}
			
			// タイトル
			_item.title	= infoAryTitle.get(rowNO);
			break;
		}
		
		return _item;
	}

    private void send_mail() {
        
    	Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, MAIL_TITLE);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{MAIL_ADDRESS});
        // Body is the mail_body string resource followed by the app version name and a newline.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.mail_body) + A_Util.getVersionName(context) + "\n");
        startActivity(Intent.createChooser(intent, "Email:"));
    }
}
