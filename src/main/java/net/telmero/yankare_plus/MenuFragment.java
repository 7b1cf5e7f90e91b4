/*
 * Builds the menu screen: onCreateView inflates the layout, picks which inline ad view to show,
 * sizes the images and installs a shared click listener whose close action tears down the top
 * WebView before asking MainActivity to close the menu. Each onResume reloads the system record,
 * grants any cloth items earned through achievement counters or per-character voice counts, sets
 * the mode and date images from that record, and reloads the top WebView. systemBean is shared
 * state filled by viewDidLoad and read by chkGetAchivement and setImage, so it must be loaded
 * before either of them runs.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;

import jp.co.imobile.sdkads.android.ImobileInlineView;

import net.telmero.yankare_plus.res.AchivementBean;
import net.telmero.yankare_plus.res.AchivementClient;
import net.telmero.yankare_plus.res.CharaBaseNMBean;
import net.telmero.yankare_plus.res.CharaBaseNMClient;
import net.telmero.yankare_plus.sys.Sys_getClothClient;
import net.telmero.yankare_plus.sys.Sys_getVoiceClient;
import net.telmero.yankare_plus.sys.Sys_systemBean;
import net.telmero.yankare_plus.sys.Sys_systemClient;

public class MenuFragment extends Fragment {

    private View my_view;
    /**
     * Cast of the host activity, so the fragment only works inside MainActivity;
     * on_click_menu_close is called on it when the menu closes.
     */
    private MainActivity context = null;
    /**
     * Public static so it is reachable without an instance; set_size attaches it to the back
     * button, and onDestroyView clears it.
     */
    public static View.OnClickListener item_click_listener;

    private Sys_systemClient systemClient;
    /**
     * Loaded again on every resume by viewDidLoad, before chkGetAchivement and setImage read its
     * counters, mode and dateTime.
     */
    private Sys_systemBean systemBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (MainActivity)getActivity();

        my_view = inflater.inflate(R.layout.menu_layout, container, false);

        // amazonかどうかのチェック //////////////////////////////////////////////
        if (A_Data.loadBooleanData(context, "amazon", false)){
            ImobileInlineView imv1 = my_view.findViewById(R.id.web_downside0);
            imv1.setVisibility(View.INVISIBLE);
            View sub_menu = my_view.findViewById(R.id.layout_sub_menu);
            sub_menu.setVisibility(View.INVISIBLE);
        }else{
            boolean my_ad_on_off = A_Data.loadBooleanData(context, "my_ad_on_off", true);
            // The flag is read with default true and written back negated, so successive menu
            // creations alternate: the first shows web_downside0, the next web_downside1, then
            // web_downside0 again.
            A_Data.saveBooleanData(context, "my_ad_on_off", !my_ad_on_off);

            if (my_ad_on_off){
                // もし第1広告側なら///////////////////////
                ImobileInlineView imv1 = my_view.findViewById(R.id.web_downside0);
                imv1.setVisibility(View.VISIBLE);
                ImobileInlineView imv2 = my_view.findViewById(R.id.web_downside1);
                imv2.setVisibility(View.INVISIBLE);
            }else{
                // もし第2広告側なら///////////////////////
                ImobileInlineView imv1 = my_view.findViewById(R.id.web_downside0);
                imv1.setVisibility(View.INVISIBLE);
                ImobileInlineView imv2 = my_view.findViewById(R.id.web_downside1);
                imv2.setVisibility(View.VISIBLE);
            }
        }
        // /////////////////////////////////////////////////////////////

        // 上部の広告WebView
        WebView wv = my_view.findViewById(R.id.web_upside);
        A_Util.set_image_size(context, wv, 96, 0.16875f);
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);

        // スクロール操作を無効にする
        wv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming only ACTION_MOVE stops scrolling while down and up events still reach
                // the WebView, so taps on links keep working.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        // クリック処理
        item_click_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 広告対応
                WebView wv = my_view.findViewById(R.id.web_upside);
                // The top WebView is looked up again from my_view and destroyed before closing, so
                // it stops loading and loses its client.
                dealloc_web_view(wv);

                context.on_click_menu_close(v);
            }
        };

        ImageView info_mark = (ImageView)my_view.findViewById(R.id.info_mark);
        A_Util.set_image_size(context, info_mark, 40, 0.17676768f);

        // サイズ調整
        set_size();

        return my_view;
    }

    private void set_size(){
        // 戻る
        ImageButton back_button = (ImageButton)my_view.findViewById(R.id.back_button);
        // The back button shares the close listener, so pressing it also tears down the top
        // WebView.
        back_button.setOnClickListener(item_click_listener);
        A_Util.set_image_size(context, back_button, 30, 0.37272727f);
        // 状態表示
        ImageView menu_type = (ImageView)my_view.findViewById(R.id.menu_type);
        A_Util.set_image_size(context, menu_type, 40,0.18357489f);
        // 日付
        ImageView date_image = (ImageView)my_view.findViewById(R.id.date_image);
        A_Util.set_image_size(context, date_image, 40,0.18357489f);
        // タイプ
        ImageView type_image = (ImageView)my_view.findViewById(R.id.type_image);
        A_Util.set_image_size(context, type_image, 40, 0.280000f);
        // 日付ボタン
        ImageButton date_button = (ImageButton)my_view.findViewById(R.id.date_button);
        A_Util.set_image_size(context, date_button, 40,0.24180327f);
        // 前のマージン
        View head_margin_menu = my_view.findViewById(R.id.head_margin);
        A_Util.set_image_size(context, head_margin_menu, 100, 0.015f);
        // 空白のイメージ
        ImageView info_frame= (ImageView)my_view.findViewById(R.id.info_frame);
        A_Util.set_image_size(context, info_frame, 100,0.23255815f);
        // 空白のイメージ 上部の小さいフレーム
        ImageView info_frame_ribbon= (ImageView)my_view.findViewById(R.id.info_frame_ribbon);
        A_Util.set_image_size(context, info_frame_ribbon, 100,0.087890625f);
        // 半面の空白フレーム
        ImageView type_charaframe = (ImageView)my_view.findViewById(R.id.type_charaframe);
        A_Util.set_image_size(context, type_charaframe, 45,1.5605633f);
        // ボタン
        ImageButton store_button = (ImageButton)my_view.findViewById(R.id.store_button);
        A_Util.set_image_size(context, store_button, 25, 1);
        ImageButton cloth_button = (ImageButton)my_view.findViewById(R.id.cloth_button);
        A_Util.set_image_size(context, cloth_button, 25, 1);

        ImageButton collection_button = (ImageButton)my_view.findViewById(R.id.collection_button);
        A_Util.set_image_size(context, collection_button, 25, 1);

        ImageButton config_button = (ImageButton)my_view.findViewById(R.id.config_button);
        A_Util.set_image_size(context, config_button, 25, 1);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Everything that depends on stored progress is redone on each resume, so changes made on
        // other screens show when the menu returns.
        viewDidLoad();
    }

    @Override
    public void onPause(){
        super.onPause();

    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // The static listener would keep this view and its activity alive.
        item_click_listener = null;
    }

    /**
     * Grants cloth items for every achievement reached: ten counter kinds are checked first, then
     * each character's unlocked voice count; items already held are skipped, and one alert is
     * shown if at least one item was newly inserted.
     */
    private void chkGetAchivement(){
        boolean has_new_item = false;
        AchivementClient achive = new AchivementClient(context);
        Sys_getClothClient getCloth = new Sys_getClothClient(context);
        for (int i = 0; i < 10; i++){
            int cnt = 0;
            // Kind 0 has no case and queries with a count of zero; kinds 1 to 9 map to the
            // counters below. Example: with tapCnt 50, kind 2 asks for the achievements of kind 2
            // reached at count 50.
            switch (i){
                case 1:
                    cnt = systemBean.bootCnt;
                    break;
                case 2:
                    cnt = systemBean.tapCnt;
                    break;
                case 3:
                    cnt = systemBean.dateCnt;
                    break;
                case 4:
                    cnt = systemBean.dateNGCnt;
                    break;
                case 5:
                    cnt = systemBean.monthEVCnt;
                    break;
                case 6:
                    cnt = systemBean.SO_yandere_cnt;
                    break;
                case 7:
                    cnt = systemBean.SY_yandere_cnt;
                    break;
                case 8:
                    cnt = systemBean.I_yandere_cnt;
                    break;
                case 9:
                    cnt = systemBean.K_yandere_cnt;
                    break;
            }
            ArrayList<AchivementBean> alist = achive.getData(i, cnt);
            for (int j = 0; j < alist.size(); j++){
                AchivementBean bean = alist.get(j);
                // Checking first keeps an achievement that is still met on every resume from
                // inserting the same item again or retriggering the alert.
                if (!getCloth.chkGetData(bean.achiveItemNO)){
                    getCloth.insertGetData(bean.achiveItemNO, 1);
                    has_new_item =true;
                }
            }
        }
        // キャラごとの音声数アチーブメント
        Sys_getVoiceClient getVoice = new Sys_getVoiceClient(context);
        CharaBaseNMClient charaBaseNM = new CharaBaseNMClient(context);
        ArrayList<CharaBaseNMBean> charaAll = charaBaseNM.getAllData();
        // Character ids are taken as 1 through the number of rows; each id's voice count is
        // matched against the achievement kind stored in that character's row.
        for (int i = 1; i <= charaAll.size(); i++){
            int cnt = getVoice.countGetVoice(i);
            CharaBaseNMBean charaBaseBean = charaBaseNM.getData(i);
            ArrayList<AchivementBean> alist = achive.getData(charaBaseBean.achivementID, cnt);
            for (int j = 0; j < alist.size(); j++){
                AchivementBean bean = alist.get(j);
                if (!getCloth.chkGetData(bean.achiveItemNO)){
                    getCloth.insertGetData(bean.achiveItemNO, 1);
                    has_new_item =true;
                }
            }
        }

        // Stays false when nothing new was inserted, so repeated resumes with no new unlocks show
        // no alert.
        if (has_new_item) {
            // 新規のメッセージがtrueならば
            A_Util.tiny_alert(context, null, "解放されたアイテムがあります。ストア画面で確認してみてください！");
        }
    }

    private void viewDidLoad(){

        // A fresh client and bean each time, so counters updated on other screens are seen before
        // the achievement check.
        systemClient = new Sys_systemClient(context);
        systemBean = systemClient.getBean();

        // アチーブメントチェック
        chkGetAchivement();

        // 絵をセット
        setImage();

        web_view();
    }

    private void web_view(){
        WebView wv = my_view.findViewById(R.id.web_upside);
        // 読み込み /////////////
        String url = "https://app.studio.example/yankarePlus/ad/android/menu/";
        set_web_view(wv, url);
    }

    private void set_web_view(WebView wv, String url){
        // 表示
        wv.setVisibility(View.VISIBLE);
        // Clearing the view and the cache before each load shows freshly fetched content rather
        // than the last copy.
        wv.clearView();
        wv.clearCache( true );

        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
        // Fully transparent background so the layout behind the WebView shows through.
        wv.setBackgroundColor(Color.argb(0,0,0,0));

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        wv.setWebViewClient(new WebViewClient() {
            // Every link the page navigates to is handed to an ACTION_VIEW intent instead of
            // loading inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                // true = 外部で開く / false = WebView内で遷移する
                return true;
            }
        });
        wv.loadUrl(url);
    }

    // WebViewを停止して破棄する
    private void dealloc_web_view(WebView wv){
        if (wv != null){
            // Loading is stopped and JavaScript and the client removed before destroy, so the page
            // can no longer route links out through shouldOverrideUrlLoading.
            wv.stopLoading();
            WebSettings webSettings = wv.getSettings();
            webSettings.setJavaScriptEnabled(false);
            wv.setWebViewClient(null);
            wv.setVisibility(View.INVISIBLE);
            wv.destroy();
        }
    }

    // モードに応じた画像をセットする
    private void setImage() {
        String image_type = "";
        String image_folder_type = "";

        // Modes 1 and 2 use the menu_chara figure and modes 4 to 7 use menu_chara2; no other mode
        // value is matched. Example: mode 5 gives menu_chara2 with the menu_chara_syutyaku label.
        if (systemBean.mode == 1) {
            // デレ
            image_type = "menu_chara_dere";
            image_folder_type = "menu_chara";
        } else if (systemBean.mode == 2) {
            // ノーマル
            image_type = "menu_chara_nomal";
            image_folder_type = "menu_chara";
        } else if (systemBean.mode == 4) {
            // 束縛
            image_type = "menu_chara_sokubaku";
            image_folder_type = "menu_chara2";
        } else if (systemBean.mode == 5) {
            // 執着
            image_type = "menu_chara_syutyaku";
            image_folder_type = "menu_chara2";
        } else if (systemBean.mode == 6) {
            // 依存
            image_type = "menu_chara_izon";
            image_folder_type = "menu_chara2";
        } else if (systemBean.mode == 7) {
            // 狂気
            image_type = "menu_chara_kyouki";
            image_folder_type = "menu_chara2";
        }

        // 画像の取得
        ImageView type_chara = my_view.findViewById(R.id.type_chara);
        // Drawables are found by name at run time, so renaming a drawable breaks this lookup
        // without any compile error.
        type_chara.setImageResource(context.getResources().getIdentifier(image_folder_type, "drawable", context.getPackageName()));
        // 画像の取得
        ImageView type_image = my_view.findViewById(R.id.type_image);
        type_image.setImageResource(context.getResources().getIdentifier(image_type, "drawable", context.getPackageName()));


        ImageButton date_button = (ImageButton)my_view.findViewById(R.id.date_button);
        // The date button image follows the stored dateTime, e.g. dateTime 3 looks up menu_date_3.
        date_button.setImageResource(context.getResources().getIdentifier("menu_date_" + systemBean.dateTime, "drawable", context.getPackageName()));
    }
}
