/*
 * Runs first at launch. It reconciles collab cloth items with whether their add-on app is present,
 * then requests the microphone permission. Each onResume reloads the system bean into bean and
 * client, records the first launch time, and listens for "top_activity" broadcasts. The start tap
 * may first download a push image; otherwise, or later through push_start, doStart picks the date
 * event, the once-a-day event-day event or a normal start. Event screens run as an EventFragment
 * inside this activity, and a "start_main_from_event" broadcast ends them by moving on to
 * MainActivity with freshly reloaded data.
 */
package net.telmero.yankare_plus;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.RejectedExecutionException;

import net.telmero.yankare_plus.res.EventBean;
import net.telmero.yankare_plus.res.EventClient;
import net.telmero.yankare_plus.res.StoreBean;
import net.telmero.yankare_plus.res.StoreClient;
import net.telmero.yankare_plus.sys.Sys_charaBean;
import net.telmero.yankare_plus.sys.Sys_charaClient;
import net.telmero.yankare_plus.sys.Sys_getClothClient;
import net.telmero.yankare_plus.sys.Sys_systemBean;
import net.telmero.yankare_plus.sys.Sys_systemClient;

/**
 * Launch screen: it checks collab items and asks for the microphone, then on start opens the
 * date event, the event-day event or MainActivity.
 */
public class TopActivity extends Activity {
    /**
     * Reloaded in every onResume. doStart and chkDateEventTime read it, and startNomalGame
     * increments bootCnt on it before passing it on.
     */
    private Sys_systemBean bean;
    private Sys_systemClient client;
    /**
     * Set by chkEventDay and only non-null after it returns true; startEventDayGame takes its no.
     */
    private EventBean evBean;

    /***********************************************************/
    // common func
    /***********************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.top_layout);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // コラボアプリのアイテムの正常性をチェック
        chkColoboApp();

        request_permission();
    }

    // マイク使用権限のチェック
    private void request_permission() {
        int permissionCheck =
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        // If the permission was denied before and the rationale should be shown, only a toast
        // pointing to the settings appears and no request is made; otherwise the system dialog is
        // shown.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                // 権限がないとキャラクターが口パクできない旨をトーストで表示
                String message = "録音機能が拒否されたため、キャラクターが口パクできません。【設定】ー【アプリ】ー【" +
                        getString(R.string.app_name) + "】の【権限】からマイクを許可してください。";
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        0);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /***********************************************************/
    // OnClick
    /***********************************************************/
    public void on_click_start(View v) {
        // With pushIMG set, starting waits for the image download, and push_start later makes the
        // same start decision.
        if(A_Util.pushIMG == true){
            get_push_image();
        }else{
            doStart();
        }
    }

    // 各種処理関連の初期化(大体onResumeで呼び出すので注意)
    private void viewDidLoad() {
        // Rebuilding client and bean on each resume picks up values that other screens saved while
        // this activity was paused.
        client = new Sys_systemClient(this);
        bean = client.getBean();

        // The bean marks unset values with the string "null", so the first launch time is written
        // only once.
        if(bean.firstDay.equals("null") == true){
            MyLog.show(this, "初回起動");
            String firstDay = A_DateTime.yyyy_MM_dd_HH_mm_ss();
            client.setDateTime("firstDay", firstDay);
        }
    }

    // 0: 時間外, 1: デート成功, 2: デートNG
    private int chkDateEventTime(){
        // The date event falls on the day after dateSelTime, inside the slot chosen by dateTime: 1
        // is 7–12, 2 is 12–16, 3 is 16–19 and 4 is 19–22, with the end hour excluded. Any other
        // dateTime leaves start and end at 0, so no hour matches. For example, with dateSelTime on
        // the 10th and dateTime 2, on the 11th 13:00 gives 1, 9:00 gives 0 and 17:00 gives 2.
        int onDateGame = 0;
        MyLog.show(this, "" + bean.dateSelTime);
        if(bean.dateSelTime.equals("0") == true || bean.dateSelTime.equals("null") == true){
            // デートイベント開始日時が未設定の場合
        }else
        if(bean.dateSelTime.equals("null") == false && bean.dateSelTime.equals("0") == false){
            // デートイベント開始日時の次の日付を作る
            Calendar nextday = A_DateTime.stringToDate(bean.dateSelTime);
            // An unreadable start time counts as no date set.
            if (nextday == null) return onDateGame;
            nextday.add(Calendar.DAY_OF_YEAR, 1);

            //朝昼夕夜の取得
            int start = 0;
            int end = 0;
            if(bean.dateTime == 1){
                start = 7; end = 12;
            }
            else if(bean.dateTime == 2){
                start = 12; end = 16;
            }
            else if(bean.dateTime == 3){
                start = 16; end = 19;
            }
            else if(bean.dateTime == 4){
                start = 19; end = 22;
            }

            Calendar calToday = Calendar.getInstance();
            if (calToday.get(Calendar.YEAR)
                    == nextday.get(Calendar.YEAR)
                    &&
                    calToday.get(Calendar.MONTH)+1
                            == nextday.get(Calendar.MONTH)+1
                    &&
                    calToday.get(Calendar.DATE)
                            == nextday.get(Calendar.DATE)) {
                MyLog.show(this, "A");

                /***********************************/
                // 今日が開始日の翌日
                /***********************************/
                // 約束の時間帯かの判定
                if(calToday.get(Calendar.HOUR_OF_DAY) >= start && //　開始以降で
                        calToday.get(Calendar.HOUR_OF_DAY) < end && //　終了までで
                        calToday.get(Calendar.MINUTE)  >= 0 &&
                        calToday.get(Calendar.MINUTE) <= 59){
                    onDateGame = 1;
                    MyLog.show(this, "デート成功判定：YES");
                }else if (calToday.get(Calendar.HOUR_OF_DAY) < start) {
                    onDateGame = 0;
                    MyLog.show(this, "デート成功判定：時間外（当日）");
                } else {
                    onDateGame = 2;
                    MyLog.show(this, "デート成功判定：NG");
                }
            } else
            if(calToday.get(Calendar.MONTH)+1 <= nextday.get(Calendar.MONTH)+1 &&
                    calToday.get(Calendar.DATE) <= nextday.get(Calendar.DATE)){
                MyLog.show(this, "D");
                /***********************************/
                // 翌日がまだ来ていない
                /***********************************/
                MyLog.show(this, "デート成功判定：時間外（翌月：時間外）");
                onDateGame = 0;
            } else {
                /***********************************/
                // 開始日と都合が合わない
                /***********************************/
                MyLog.show(this, "B");
                // A different year gives 0 before any day check.
                if(calToday.get(Calendar.YEAR) != nextday.get(Calendar.YEAR)) {
                    onDateGame = 0;
                    MyLog.show(this, "年またぎ");
                }else if(calToday.get(Calendar.DATE) == 30 ||
                        calToday.get(Calendar.DATE) == 31){
                    // 月またぎ対応
                    /***********************************/
                    // 翌日が翌月1日の場合は時間外、それ以外はNG
                    /***********************************/
                    MyLog.show(this, "Nextchk  : " + (nextday.get(Calendar.MONTH)+1) + "/" + nextday.get(Calendar.DATE));
                    MyLog.show(this, "Todaychk : " + (calToday.get(Calendar.MONTH)+1) + "/" + calToday.get(Calendar.DATE));

                    if(calToday.get(Calendar.YEAR) == nextday.get(Calendar.YEAR)
                            &&
                            calToday.get(Calendar.MONTH)+2 == nextday.get(Calendar.MONTH)+1
                            &&
                            nextday.get(Calendar.DATE) == 1) {
                        onDateGame = 0;
                        MyLog.show(this, "デート成功判定：時間外（翌月：時間外）");
                    } else {
                        onDateGame = 2;
                        MyLog.show(this, "デート成功判定：NG（日付オーバー）");
                    }
                }else
                if(calToday.compareTo(nextday) > 0){
                    MyLog.show(this, "C");
                    /***********************************/
                    // 今日が過ぎている
                    /***********************************/
                    onDateGame = 2;
                    MyLog.show(this, "デート成功判定：NG（時間オーバー）");
                } else {
                    MyLog.show(this, "デート成功判定：時間外（当日）");
                }
            }
        }
        return onDateGame;
    }

    private void doStart() {
        // Needs bean, which is set in onResume through viewDidLoad.
        int onDateGame = chkDateEventTime();

        MyLog.show(this, "last" + bean.lastDay);
        // Only the first 10 characters of lastDay are compared with today's date. A different day
        // clears getEventFlg, so an event day can show once again.
        if(bean.lastDay.equals("null") == false
                && A_DateTime.yyyy_mm_dd().equals(bean.lastDay.substring(0,10)) == false) {
            /***********************************/
            // 日付が変わっていたらeventFlgを削除
            /***********************************/
            A_Data.removeData(this, "getEventFlg");
        }

        // The date event wins over the event day, and a normal start runs only when neither
        // applies.
        if(bean.dateFlg == 1
                && bean.dateTime != 0
                && onDateGame != 0){
            startDateGame(onDateGame);

        }else if(chkEventDay() && A_Data.loadBooleanData(this, "getEventFlg", false) == false){
            // イベント日は1日1回イベントを表示する
            A_Data.saveBooleanData(this, "getEventFlg", true);
            startEventDayGame(evBean.no);
        }else{
            //通常スタートする場合
            startNomalGame();
        }
    }

    /**
     * bootCnt is incremented and saved only on a normal start, not when an event opens.
     */
    private void startNomalGame(){
        //通常スタートする場合
        bean.bootCnt++;
        client.setData("bootCnt", bean.bootCnt);

        //アクティビティの遷移
        Intent intent = new Intent(TopActivity.this,
                MainActivity.class);

        //現在のパラメータを追加する
        intent.putExtra("systemBean", bean);
        //カウンタ処理のためのフラグ
        intent.putExtra("endEventFlg", false);

        // Finishing right after starting MainActivity removes this screen from the back stack.
        startActivity(intent);
        //トランジションのアニメーション
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        //自分自身を終了
        TopActivity.this.finish();
    }

    //デート画面を表示する
    private void startDateGame(int onDateGame) {

        FragmentManager fm = getFragmentManager();
        // An EventFragment left from an earlier start is reused and shown; otherwise a new one
        // replaces the content view under the same tag.
        EventFragment f = (EventFragment)fm.findFragmentByTag("event_fragment");

        boolean end_event_flg;
        boolean oneMinitFlg;
        // A result of 2 sets end_event_flg, and a mode above 3 sets oneMinitFlg; bean.dateTime is
        // passed as both the second and the fifth argument.
        if(onDateGame == 2){
            end_event_flg = true;
        }else{
            end_event_flg = false;
        }

        if(bean.mode > 3){
            oneMinitFlg = true;
        }else{
            oneMinitFlg =  false;
        }
        int dateTime = bean.dateTime;
        if(f != null){
            f.setup(true, dateTime, end_event_flg, oneMinitFlg, bean.dateTime);
            fm.beginTransaction().show(f).commit();
        }else{
            EventFragment new_fragment = new EventFragment();
            new_fragment.setup(true, dateTime, end_event_flg, oneMinitFlg, bean.dateTime);
            fm.beginTransaction().replace(android.R.id.content, new_fragment, "event_fragment").commit();
        }
    }

    //本日がイベント日かをチェックする
    private boolean chkEventDay() {
        Calendar calToday = Calendar.getInstance();
        boolean chkEventDay = false;
        EventClient ev_client = new EventClient(this);
        MyLog.show(this, (calToday.get(Calendar.MONTH) + 1)+"");
        // Calendar.MONTH counts from 0, hence the +1 before the month is passed to getEvent.
        evBean = ev_client.getEvent(calToday.get(Calendar.MONTH) + 1, calToday.get(Calendar.DATE));
        if (evBean != null){
            chkEventDay = true;
        }
        return chkEventDay;
    }

    //イベント日の画面を表示する
    private void startEventDayGame(int evNo) {
        FragmentManager fm = getFragmentManager();
        EventFragment f = (EventFragment) fm.findFragmentByTag("event_fragment");
        if (f != null) {
            fm.beginTransaction().show(f).commit();
        } else {
            f = new EventFragment();
            fm.beginTransaction().replace(android.R.id.content, f, "event_fragment").commit();
        }
        // commit only schedules the transaction, so setup runs on the fragment before the
        // transaction executes.
        f.setup(false, evNo);
    }

    /**
     * Reacts only to the "start_main_from_event" command, and only while the activity is resumed.
     */
    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String command = intent.getStringExtra("command");
            if (command.equals("start_main_from_event") ) {
                start_main_from_event();
            }
        }
    };

    // イベントからメイン画面への回帰
    private void start_main_from_event() {
        FragmentManager fm = getFragmentManager();
        Fragment f = fm.findFragmentByTag("event_fragment");
        if (f != null) {
            EventFragment e = (EventFragment) f;
            // The event fragment is removed first, so it is not left attached while MainActivity
            // starts.
            fm.beginTransaction().remove(e).commit();
        }

        //アクティビティの遷移
        Intent intent = new Intent(TopActivity.this,
                MainActivity.class);

        //現在のパラメータを追加する(イベントが保存した値を読み直す)
        intent.putExtra("systemBean", client.getBean());

        //カウンタ処理のためのフラグ
        intent.putExtra("endEventFlg", true);

        startActivity(intent);
        //トランジションのアニメーション
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        //自分自身を終了
        TopActivity.this.finish();
    }

    // イベントIMG取得処理
    private void get_push_image() {
        ImageView iv = (ImageView) findViewById(R.id.push_image);
        String url = "https://assets.example/app/html/JSON/android/imgpush/img.png";
        iv.setTag(url);
        // The view starts hidden, and both it and the local target path under the files directory
        // are handed to DownloadTask.
        iv.setVisibility(ImageView.INVISIBLE);
        DownloadTask dTask = new DownloadTask(iv);

        String localPath = this.getFilesDir().toString() + "/tmp_push.png";
        try{
            // webサーバーのアドレス
            // imgのローカルパス
            dTask.execute(url, localPath);
        }
        catch(RejectedExecutionException e){
        }
    }

    // イベントIMG用のボタン表示処理
    public void push_start(View v){
        // Makes the same start decision as on_click_start, without the download.
        doStart();
    }

    //コラボアプリが見つからなかった場合は、コラボアイテムを削除する
    private void chkColoboApp(){
        //コラボチェックフロー
        StoreClient client = new StoreClient(this);
        ArrayList<StoreBean> tmpData = client.getStoreData("tb_cloth_cloth", 3);
        StoreBean tempBean;
        // Only items in state 4 are checked. If the add-on check fails and the item was recorded
        // as obtained, the record is deleted and the user is told. If the check passes and no
        // record exists, one is inserted with 1.
        for(int i = 0;i< tmpData.size();i++){
            tempBean = tmpData.get(i);
            if(tempBean.state == 4){
                // アイテムが取得可能な状態であること前提
                MyLog.show(this, "item" + tempBean.serverPath + "state" + tempBean.state);
                if(A_Util.check_and_write_addon_flg(this, tempBean.stateURL1) == false){
                    // アプリが削除されている
                    Sys_getClothClient get_client = new Sys_getClothClient(this);
                    if(get_client.chkGetData( tempBean.itemNo )){
                        // 取得履歴が残っている
                        MyLog.show(this, "未インストール！！アプリが削除された場合");
                        A_Util.tiny_alert(this,
                                "データを削除しました",
                                "コラボアプリのアンインストールを確認しましたので、コラボアイテムを削除しました。再度DLするにはコラボアプリをインストールしてください");
                        // アプリに存在していない場合は削除する
                        get_client.deleteData(tempBean.itemNo);

                        // もし現在そのコラボ服を着用中だった場合制服に切り替える
                        Sys_charaClient c_client = new Sys_charaClient(this);
                        ArrayList<Sys_charaBean> beans = c_client.getAllData();
                        // The last row of the chara data is read as the current outfit, which
                        // needs a non-empty list. If it matches the deleted item, cloth is set to
                        // 3000 and charaBase to 1.
                        if(beans.get(beans.size()-1).cloth == tempBean.itemNo){
                            // 現在着用中の服が削除された場合
                            MyLog.show(this, "服をデフォルトに変更：制服夏A");
                            c_client.setData("cloth", 3000);
                            //charaBaseのリセット
                            Sys_systemClient sys_client = new Sys_systemClient(this);
                            sys_client.setData("charaBase", 1);
                        }
                    }
                }else{
                    Sys_getClothClient get_client = new Sys_getClothClient(this);
                    if(get_client.chkGetData( tempBean.itemNo ) == false){
                        MyLog.show(this, "インストール済み。該当アイテムをインサートします");
                        get_client.insertGetData(tempBean.itemNo,
                                1 );
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewDidLoad runs before the receiver is registered, so client is set before any
        // broadcast can reach start_main_from_event.
        viewDidLoad();
        MyUncaughtExceptionHandler.showBugReportDialogIfExist(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mCommandRecivier,
                new IntentFilter("top_activity"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCommandRecivier);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        //メニュー操作は無視する
        return true;
    }
}
