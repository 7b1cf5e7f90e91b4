/*
 * Runs the launch screen. onCreate opens the database through A_DB and starts a background request
 * whose result goes into A_Util.pushIMG; only after that request finishes does check_next choose
 * between the swipeable tutorial and going straight to TopActivity. Separately, onStart compares
 * the image files on disk with the image paths in the database and asks the user to download
 * resources.zip through A_DownloadAssist. The result of that download comes back as a local
 * broadcast with the action "InitViewActivity". Its integer "command" code is passed to
 * download_finish, which repeats the check, shows a retry dialog or closes the screen.
 */
package net.telmero.yankare_plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class InitViewActivity extends Activity {
	/**
	 * Parses the "command" extra as a decimal int, so a non-numeric value makes parseInt throw.
	 * The receiver is registered only from onResume to onPause, so codes sent while paused are
	 * lost.
	 */
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("command");
			MyLog.show(this, "Got message: " + message);
			download_finish(Integer.parseInt(message));
		}
	};
	private ArrayList<String> items = new ArrayList<String>();
	private Handler handler = new Handler();
	/**
	 * A single shared instance, so removeCallbacks in scroll_position_adjust cancels every pending
	 * post of it.
	 */
	private final Runnable scroll_runnable = new Runnable() {
		@Override
		public void run() {
			scroll_position_adjust();
		}
	};
	/**
	 * One string per tutorial page, in the same order as tuto_0 to tuto_6 in items; the filled dot
	 * marks the current page.
	 */
	static final String[] page_indicator = {
			"　●　○　○　○　○　○　○　",
			"　○　●　○　○　○　○　○　",
			"　○　○　●　○　○　○　○　",
			"　○　○　○　●　○　○　○　",
			"　○　○　○　○　●　○　○　",
			"　○　○　○　○　○　●　○　",
			"　○　○　○　○　○　○　●　", };
	/**
	 * Reassigned in onCreate, so they always refer to the most recently created instance.
	 */
	public static Activity activity;
	public static View progress_dialog;
	public static TextView progress_text;
	public static ProgressBar progress_bar;
	HorizontalScrollView horizontalScrollView;
	RelativeLayout relativeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.init_view);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		progress_bar = (ProgressBar)findViewById(R.id.graph);
		progress_text = (TextView) findViewById(R.id.download_now);
		progress_dialog = findViewById(R.id.progress);
		// Must run before anything that goes through A_DB, including check_image_data from onStart
		// and from check_next.
		A_DB.setDatabase(this);
		chkImgPush();
		return;
	}

	/**
	 * Shows the tutorial on first boot, which is the default when no flag is saved, or when images
	 * are incomplete or new data is flagged; otherwise TopActivity opens at once.
	 */
	private void check_next(){
		// Installs the handler as the process-wide default for every thread, not only this one.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));
		if (A_Data.loadBooleanData(InitViewActivity.this, "bootFirstFlg", true)) {
			init_tutlial();
		} else {
			boolean new_download = A_Data.loadBooleanData(
				InitViewActivity.this, "new_download",
				false);
			if (check_image_data() == false || new_download == true) {
				init_tutlial();
			} else {
				on_click_start(null);
			}
		}
		return;
	}
	@Override
	public void onStart() {
		super.onStart();
		download_check_start();
		return ;
	}
	@Override
	public void onStop() {
		super.onStop();;
		// Finishing on stop means that opening TopActivity or leaving the app ends this screen, so
		// it cannot be returned to.
		finish();
		return;
	}

	/**
	 * Has three outcomes: missing images give the first-download dialog, a set new_download flag
	 * gives the new-data dialog, and otherwise the start button is shown. The dialogs cannot be
	 * cancelled, so the user must choose between downloading and quitting.
	 */
	private void download_check_start() {
		if (check_image_data() == false) {
			new AlertDialog.Builder(this)
				.setTitle("お知らせ")
				.setMessage("最初にデータをダウンロードします。通信がしやすいところでダウンロードしてください。")
				.setCancelable(false)
				.setPositiveButton("ダウンロード開始", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download_file();
						return;
					}
				})
				.setNegativeButton("終了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						return;
					}
				})
				.show();
			;
		} else {
			boolean new_download = A_Data
					.loadBooleanData(InitViewActivity.this, "new_download", false);
			if (new_download == true) {
				new AlertDialog.Builder(this)
					.setTitle("お知らせ")
					.setMessage("新しいデータが見つかりました。通信制限中や低速な通信環境ではダウンロードができません。通信がしやすいところでダウンロードしてください。")
					.setCancelable(false)
					.setPositiveButton("ダウンロード開始", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							download_file();
							return;
						}
					})
					.setNegativeButton("終了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
							return;
						}
					})
					.show();
			} else {
				// On the UI thread this runs immediately; it also makes the call safe from other
				// threads.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						start_button_set_active();
						return ;
					}
				});
			}
		}
		return ;
	}
	private void start_button_set_active() {
		Button start_button;

		// bootFirstFlg is cleared only here, so first boot lasts until the images are verified or
		// a failed update falls back to the old data.
		A_Data.saveBooleanData(InitViewActivity.this, "bootFirstFlg", false);
		start_button = (Button) findViewById(R.id.start_button);
		start_button.setVisibility(View.VISIBLE);
		return;
	}

	/**
	 * -100 clears new_download and runs the whole check again, so the files are verified afresh
	 * and the dialog comes back if images are still missing. -200 closes the screen, -400 goes to
	 * the failure path, and any other code is ignored.
	 */
	public void download_finish(int result_code) {
		MyLog.show(this, "did_download" + result_code);
		switch (result_code) {
		case -100:
			A_Data.saveBooleanData(InitViewActivity.this, "new_download",
					false);
			download_check_start();
			break;
		case -200:
			finish();
			break;
		case -400:
			download_failed("通信状態が悪いためダウンロードがキャンセルされました。通信状況の良いところで再度ダウンロードしてください。");
			break;
		}
	}

	private void download_failed(String mes) {

		// The retry dialog appears only while images are still missing. If a download of new data
		// fails while the old data is complete, the start button shows so the old data can be used.
		if (check_image_data() == false) {
			new AlertDialog.Builder(this)
				.setTitle("お知らせ")
				.setMessage(mes)
				.setCancelable(false)
				.setPositiveButton("ダウンロード開始", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download_file();
						return;
					}
				})
				.setNegativeButton("終了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						return ;
					}
				})
				.show();
		} else {
			start_button_set_active();
		}
		return;
	}

	/**
	 * Collects every image path column from the clothing tables. For the tables joined with
	 * tb_store, only rows with storeFlg 0 are included. UNION and GROUP BY drop duplicates, and
	 * null, the text 'null' and '06_tongue' are filtered out. An empty result leaves the count at
	 * 0, so the method returns true.
	 */
	private boolean check_image_data() {
		Cursor cursor;
		int i = 0;

		cursor = A_DB
					.return_cursor(this,
				"select imgPath from ("
					+ " select imgPath from tb_cloth_accessory"
					+ " inner join tb_store on tb_cloth_accessory.id = tb_store.itemNo"
					+ " where tb_store.storeFlg = 0"
					+ " union select imgPath from tb_cloth_bg"
					+ " union  select imgPath from tb_cloth_cloth"
					+ " inner join tb_store on tb_cloth_cloth.id = tb_store.itemNo"
					+ " where tb_store.storeFlg = 0"
					+ " union  select iconPath as imgPath from tb_cloth_cloth"
					+ " union  select imgPath1 as imgPath from tb_cloth_eye"
					+ " inner join tb_store on tb_cloth_eye.id = tb_store.itemNo"
					+ " where tb_store.storeFlg = 0"
					+ " union  select imgPath2 as imgPath from tb_cloth_eye"
					+ " inner join tb_store on tb_cloth_eye.id = tb_store.itemNo"
					+ " where tb_store.storeFlg = 0"
					+ " union  select iconPath as imgPath from tb_cloth_eye"
					+ " union  select flont_imgPath as imgPath from tb_cloth_hair "
					+ " inner join tb_store on tb_cloth_hair.id = tb_store.itemNo"
					+ " where tb_store.storeFlg = 0"
					+ " union  select back_imgPath as imgPath from tb_cloth_hair "
					+ " inner join tb_store on tb_cloth_hair.id = tb_store.itemNo"
					+ " where tb_store.storeFlg = 0"
					+ " union  select iconPath as imgPath from tb_cloth_hair"
					+ " union  select imgPath from tb_cloth_head"
					+ " union  select imgPath from tb_cloth_mouth"
			+ " ) "
			+ " where imgPath is not null and imgPath <>'null' and imgPath <>'06_tongue' "
			+ "	group by imgPath ");
		for(cursor.moveToFirst() ; cursor.isAfterLast() == false ; cursor.moveToNext()) {
			// A path counts as missing only if all three candidates are absent. For example,
			// "Hair01" checks resources/image/hair01.png, resources/image/icon/hair01.png and
			// resources/image/hair01.jpg under getFilesDir().
			if(A_File.returnFile(this.getFilesDir()+"/resources/image/"+cursor.getString(0).toLowerCase()+".png") == false
					&& A_File.returnFile(this.getFilesDir()+"/resources/image/icon/"+cursor.getString(0).toLowerCase()+".png") == false
					&& A_File.returnFile(this.getFilesDir()+"/resources/image/"+cursor.getString(0).toLowerCase()+".jpg") == false) {
				MyLog.show(this, "not found "+this.getFilesDir()+"/resources/image/"+cursor.getString(0));
				i++;
			}
		}
		A_DB.close_db(cursor);
		// Every row is checked before returning, so the log shows each missing file and the total.
		if (i > 0) {
			MyLog.show(this, "not found count:"+i);
			return false;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mCommandReceiver, new IntentFilter("InitViewActivity"));
	}

	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				mCommandReceiver);
	}

	private void download_file() {
		ArrayList<String> zip_array = new ArrayList<String>();
		ArrayList<String> zip_array_out = new ArrayList<String>();
		zip_array.add("resources.zip");
		// The null entry pairs with the one archive name; the two lists are index-aligned.
		zip_array_out.add(null);
		// The tag equals the action of the IntentFilter registered in onResume.
		new A_DownloadAssist(this, "InitViewActivity", zip_array, zip_array_out, true, "");
		return;
	}

	/**
	 * Ignores v, which is why check_next can pass null.
	 */
	public void on_click_start(View v) {
		Intent intent;

		intent = new Intent(this, TopActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		return;
	}

	/**
	 * Consumes key-down for BACK and HOME by returning true; key-up and all other keys go to the
	 * default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_HOME:
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	/**
	 * Resets the indicator to page one, hides the scroll bar, stretches the content to the
	 * viewport, attaches the snapping listener and adds the pages.
	 */
	private void init_tutlial(){
		TextView chapter = (TextView) findViewById(R.id.indicator);
		chapter.setText(page_indicator[0]);

		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		//* スクロールバーを隠す
		horizontalScrollView.setFillViewport(true);
		//* ビューポートを満杯にする
		horizontalScrollView.setOnTouchListener(new MyOnTouch());

		relativeLayout = (RelativeLayout) findViewById(R.id.relativeayout);
		icon_set();
		return ;
	}
	public class MyOnTouch implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return pageFlip(v, event);
		}

		/**
		 * Returns false, so the scroll view still handles the touch itself; only on release,
		 * cancel or outside touch is snapping scheduled.
		 */
		public boolean pageFlip(View v, MotionEvent event){
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				startAutoScroll();
				break;
			default:
				MyLog.show(this, "OTHER");
				break;
			}
			return false;
		}
	}

	/**
	 * Snapping runs 100 ms after release. Several touches may post the runnable more than once,
	 * but its first run removes the other pending posts.
	 */
	public void startAutoScroll() {
		long delay_ms;

		delay_ms = 100;
		handler.postDelayed(scroll_runnable, delay_ms);
		return ;
	}
	private void scroll_position_adjust(){
		handler.removeCallbacks(scroll_runnable);

		int pos = 0;
		float position = horizontalScrollView.getScrollX();
		Point disp_size;

		disp_size = A_Util.getDisplaySize(InitViewActivity.this);
		// Adding half a screen before the integer division rounds to the nearest page. With width
		// 1080 and scrollX 1700, (1700+540)/1080 is 2.07, so page 2 is chosen, the target is 2160
		// and the third indicator is lit.
		pos = (int)((position + disp_size.x * 0.5f) / (float)disp_size.x);
		pos = pos * disp_size.x;

		TextView chapter = (TextView) findViewById(R.id.indicator);
		chapter.setText(page_indicator[(int)((position + disp_size.x * 0.5f) / (float)disp_size.x)]);

		// Scrolls only when not already aligned, which avoids an endless smooth scroll.
		if ((int)position != pos) {
			final int scroll_to = pos;

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					horizontalScrollView.smoothScrollTo(scroll_to, 0);
					return ;
				}
			});
		}
		return ;
	}
	/**
	 * Builds seven screen-sized pages inside relativeLayout and places them side by side by left
	 * margin. With width 1080, page 3 starts at 3240, so one page takes exactly one screen of
	 * horizontal scroll, as scroll_position_adjust assumes.
	 */
	private void icon_set() {
		LayoutInflater inflater;
		View view;
		RelativeLayout.LayoutParams rel_lp;
		BitmapFactory.Options options;

		items.add("tuto_0");
		items.add("tuto_1");
		items.add("tuto_2");
		items.add("tuto_3");
		items.add("tuto_4");
		items.add("tuto_5");
		items.add("tuto_6");

		Point disp_size = A_Util.getDisplaySize(InitViewActivity.this);
		int display_width = disp_size.x;
		int display_height = disp_size.y;
		int view_width;
		int view_height;

		options = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.tuto_6,
									options);
		options.inSampleSize = ImageResize(options,
											display_width,
											display_height);
		options.inJustDecodeBounds = false;
		view_width = options.outWidth;
		view_height = options.outHeight;
		for(int i=0;i<items.size();i++){
			//inflaterの取得
			inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.tutlial_page, null);

			view.setBackgroundColor(Color.TRANSPARENT);
			//レイアウトパラメータのセット
			rel_lp = new RelativeLayout.LayoutParams(
								disp_size.x,
								disp_size.y);
			rel_lp.setMargins(disp_size.x * i, 0, 0, 0);
			ImageView image = (ImageView)view.findViewById(R.id.page);
			// Looks up each drawable by its name in items, so those names must match drawable
			// resources.
			image.setImageResource(getResources().getIdentifier(items.get(i), "drawable", getPackageName()));
			A_Util.set_image_size(InitViewActivity.this, image, 100, (float) 9/8);
			relativeLayout.addView(view, rel_lp);
		}
	}
	public void on_click_close(View view) {
		// Only hides the pager; the pages stay in the layout.
		horizontalScrollView.setVisibility(View.INVISIBLE);
		return ;
	}
	/**
	 * Returns 1 when the image fits. Otherwise it returns the rounded ratio, using the height
	 * ratio for landscape images and the width ratio for others. For example, a 2400×4000 image
	 * with a 1080×1920 target gives round(2400/1080) = 2.
	 */
	public static int ImageResize(BitmapFactory.Options options, int width, int height) {
		int inSampleSize;
		int height_tmp = options.outHeight;
		int width_tmp = options.outWidth;
		inSampleSize = 1;

		if( height_tmp > height || width_tmp > width ) {
			if( width_tmp > height_tmp ) {
				inSampleSize = Math.round((float) height_tmp / (float) height);
			} else {
				inSampleSize = Math.round((float) width_tmp / (float) width);
			}
		}
		return inSampleSize;
	}
	/**
	 * The request runs on a background thread. onPostExecute runs on the UI thread, so check_next,
	 * and with it the tutorial or start decision, waits for the network.
	 */
	private void chkImgPush(){
		new AsyncTask<String, Void, Boolean>(){
			@Override
			protected Boolean doInBackground(String... params) {
				return getImgPush();
			}
            @Override
            protected void onPostExecute(Boolean result) {
            	A_Util.pushIMG = result;
            	check_next();
            }

        }.execute("initviewactivity");
	}
	/**
	 * Returns true only when the status is 200 and at least one object has a pushIMG value not
	 * ending in "00". For example, [{"pushIMG":"a00"},{"pushIMG":"a01"}] counts 1. A request
	 * failure or a non-200 status gives false.
	 */
	private boolean getImgPush(){
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet("https://app.publisher.example/yankarePlus/html/JSON/android/imgpush/push_json.php");

		HttpResponse response;
		try {
			response = httpClient.execute(httpGet);
		} catch (Exception e) {
			MyLog.show(this, "JsonError");
			httpClient.getConnectionManager().shutdown();
			return false;
		}
		// レスポンスの内容を確認
		int status = response.getStatusLine().getStatusCode();
		if (HttpStatus.SC_OK == status){
			int i = 0;
			try {
				// ステータスが正常ならJSONを取得
				ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

				response.getEntity().writeTo(arrayOutputStream);
				String json = arrayOutputStream.toString();
				// 必要な項目を抽出してみる
				JSONArray jsonArray = new JSONArray(json);
				// A parse error or a missing key throws into the catch below, but matches counted
				// before the error still decide the result.
				for(int j = 0 ;j < jsonArray.length(); j++){
					JSONObject jobj = jsonArray.getJSONObject(j);
					if(jobj != null){
						String imgName = (String) jobj.get("pushIMG");
						if(imgName != null && imgName.endsWith("00") == false){
							i++;
						}
					}
				}
			}catch (Exception e) {
				MyLog.show(this, "JsonError2");
			}
			// The connection manager is shut down on each path that returns.
			httpClient.getConnectionManager().shutdown();
			if(i > 0){
				return true;
			}
		}else{
			MyLog.show(this, "Status"+status);
			httpClient.getConnectionManager().shutdown();
		}
		return false;
	}
}
