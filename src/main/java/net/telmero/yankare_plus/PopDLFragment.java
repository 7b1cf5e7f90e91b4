/*
 * Runs a single zip download for one store item and applies the purchase once it succeeds.
 * set_value must supply the file and item before onResume, which registers a local receiver for
 * the "PopDLFragment" action, binds the static progress views and starts A_DownloadAssist with
 * that same action name, so its result codes come back here. A code of -100 leads to check_item,
 * which marks the item and any linked cloth, color or voice rows as owned and broadcasts
 * table_reload to store_fragment; other negative codes broadcast close_menu instead.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import net.telmero.yankare_plus.res.InsertClothClient;
import net.telmero.yankare_plus.res.StoreColorBean;
import net.telmero.yankare_plus.res.StoreColorClient;
import net.telmero.yankare_plus.res.StoreVoiceBean;
import net.telmero.yankare_plus.res.StoreVoiceClient;
import net.telmero.yankare_plus.sys.Sys_getClothClient;
import net.telmero.yankare_plus.sys.Sys_getVoiceAddClient;

public class PopDLFragment extends Fragment {

    private View my_view;
    private MainActivity context = null;
    /**
     * Stored in lower case by set_value; the zip file name is built from it.
     */
    private String dl_file;
    private int item_no;

    /**
     * Public static so other classes can reach the progress widgets; they are rebound from this
     * view on every resume.
     */
    public static ProgressBar progress_bar;
    public static TextView progress_text;
    public static View progress_dialog;

    // ダウンロード結果を受け取るBroadcastReceiver
    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // 結果コードを受け取ってダウンロード終了処理へ
            String command = intent.getStringExtra("command");
            // The result arrives as a string extra and is parsed into the integer code that
            // download_finish expects.
            int errorCode = Integer.parseInt(command);
            download_finish(errorCode);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (MainActivity) getActivity();

        my_view = inflater.inflate(R.layout.popup_dl_layout, container, false);


        return my_view;
    }

    public void set_value(String dl_file, int item_no){
        // Lower-casing here means a caller passing "Item01" downloads item01.zip.
        this.dl_file = dl_file.toLowerCase();
        this.item_no = item_no;
    }

    private void viewDidLoad(){
        // プログレスバー
        progress_bar = (ProgressBar)my_view.findViewById(R.id.graph);
        progress_text = (TextView)my_view.findViewById(R.id.download_now);
        progress_dialog = my_view.findViewById(R.id.progress);
        // とりあえずダウンロードを始める
        download_file();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Registered before download_file runs, so a result sent for this action finds the
        // receiver; onPause unregisters it.
        LocalBroadcastManager.getInstance(context).registerReceiver((mCommandReceiver),
                new IntentFilter("PopDLFragment"));

        viewDidLoad();


    }

    @Override
    public void onPause(){
        super.onPause();

        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommandReceiver);
    }

    private void download_file(){
        // Downloadファイルの名前を取得
        ArrayList<String> master_list = new ArrayList<String>();
        ArrayList<String> save_path_list = new ArrayList<>();
        MyLog.show(this, "http://dl.studio.example/app/yankarePlus/android/download/" + dl_file + ".zip");
        // save_path_list is kept parallel to master_list, one null entry per file.
        master_list.add(dl_file + ".zip");
        save_path_list.add(null);

        // The action name passed here matches the receiver's filter, which is how the result code
        // returns to this fragment.
        new A_DownloadAssist(context, "PopDLFragment", master_list, save_path_list, true, "");
    }

    public void download_finish(int result_code){
        MyLog.show(this, "did_download" + result_code);
        // -100 is the only success code handled; other negative codes close the menu, and zero or
        // positive codes do nothing.
        if (result_code == -100){
            // おｋ/// アイテムをチェック
            check_item();
        }else if (result_code < 0) {
            // キャンセルされました
            sendMessage("close_menu");
        }
    }

    public void check_item(){
        MyLog.show(this, "this.item_no:" + this.item_no);
        // 商品タイプに関係なく、アイテムを持っているものとしてする
        Sys_getClothClient getCloth = new Sys_getClothClient(context);
        // The purchased item gets state 2 whatever its type; a linked cloth from
        // InsertClothClient, if non-zero, is inserted with the same state.
        getCloth.setState(item_no, 2 );

        InsertClothClient insCloth = new InsertClothClient(context);
        int itemNO = insCloth.getData(item_no);
        if (itemNO != 0){
            getCloth.insertGetData(itemNO, 2);
        }

        // Items 12000 to 12999 mark every cloth id in each color row's inclusive range, e.g. a row
        // from 12001 to 12003 calls finishIAP on 12001, 12002 and 12003.
        if (item_no >= 12000 && item_no < 13000){
            // リプレイス数のチェック
            StoreColorClient storeColorClient = new StoreColorClient(context);
            ArrayList<StoreColorBean> replaceCloth = storeColorClient.getAllData(item_no);
            for (int i = 0; i < replaceCloth.size(); i++){
                StoreColorBean bean = replaceCloth.get(i);
                for (int j = bean.clothIDSt; j <= bean.clothIDEd; j++){
                    getCloth.finishIAP(j, 1);
                }
            }
        }

        if (item_no >= 14000 && item_no < 15000){
            StoreColorClient storeColorClient = new StoreColorClient(context);
            ArrayList<StoreColorBean> replaceCloth = storeColorClient.getAllData(item_no);
            for (int i = 0; i < replaceCloth.size(); i++){
                StoreColorBean bean = replaceCloth.get(i);
                // Here the outer loop steps by 10, and for rows starting at 14000 or above each
                // step also walks the whole range: a row from 14000 to 14025 visits 14000, 14010
                // and 14020, each followed by all 26 ids.
                for (int j = bean.clothIDSt; j <= bean.clothIDEd; j = j + 10){
                    // まずは絵の購入チェック
                    getCloth.finishIAP(j, 1);

                    if (bean.clothIDSt >= 14000){
                        // リプレイス
                        for (int k = bean.clothIDSt; k <= bean.clothIDEd; k++){
                            getCloth.finishIAP(k, 1);
                        }
                    }
                }
            }
        }

        if (item_no >= 15000 && item_no < 16000){
            StoreColorClient storeColorClient = new StoreColorClient(context);
            ArrayList<StoreColorBean> replaceCloth = storeColorClient.getAllData(item_no);
            for (int i = 0; i < replaceCloth.size(); i++){
                StoreColorBean bean = replaceCloth.get(i);
                // This loop steps by one, and rows starting at 15000 or above rerun the full range
                // after each id.
                for (int j = bean.clothIDSt; j <= bean.clothIDEd; j++){
                    // まずは絵の購入チェック
                    getCloth.finishIAP(j, 1);

                    if (bean.clothIDSt >= 15000){
                        // リプレイス
                        for (int k = bean.clothIDSt; k <= bean.clothIDEd; k++){
                            getCloth.finishIAP(k, 1);
                        }
                    }
                }
            }
        }

        if (item_no >= 13000 && item_no < 14000){
            // 音声アイテム
            StoreVoiceClient storeVoiceClient = new StoreVoiceClient(context);
            // One bean is returned for the item, not a list; null when it has no voice row.
            StoreVoiceBean storeVoiceBean = storeVoiceClient.getAllData(item_no);
            Sys_getVoiceAddClient getClient = new Sys_getVoiceAddClient(context);
            if (storeVoiceBean != null) {
                // The voice row's own itemNO, charaBase and addFlg are stored, not item_no itself.
                getClient.insertGetData(storeVoiceBean.itemNO, storeVoiceBean.charaBase, storeVoiceBean.addFlg);
            }
        }

        // Sent after every branch, so the store screen redraws with the new ownership.
        sendMessage("table_reload");
    }

    private void sendMessage(String message) {
        MyLog.show(this, "Broadcasting message");
        // Both result paths notify the store_fragment action through the command extra.
        Intent intent = new Intent("store_fragment");
        intent.putExtra("command", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
