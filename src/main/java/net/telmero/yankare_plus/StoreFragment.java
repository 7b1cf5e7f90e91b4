/*
 * Runs the store screen: four category tabs (clothes, hair, accessories, voice) above a list of
 * store rows, plus a web banner. onResume calls viewDidLoad once for each newly created view.
 * viewDidLoad builds the data clients and listeners, and each tab tap goes through doPushBtn,
 * which queries StoreClient into storeAry, and reload_table, which turns storeAry into itemAry
 * rows behind a fresh adapter. The hair and voice tabs first list categories (firstViewFlg true),
 * and tapping one of those rows loads its items; tapping an item row branches on its stateID to a
 * purchase broadcast, a popup or the download popup. Replies arrive as local "store_fragment"
 * broadcasts handled by mCommandRecivier, which is registered only between onStart and onStop. All
 * these paths share storeAry, itemAry, firstViewFlg, showCategory, g_select_no and g_item_no.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import net.telmero.yankare_plus.res.AccessoryClient;
import net.telmero.yankare_plus.res.ClothClient;
import net.telmero.yankare_plus.res.HairClient;
import net.telmero.yankare_plus.res.StoreBean;
import net.telmero.yankare_plus.res.StoreClient;
import net.telmero.yankare_plus.res.StoreColorBean;
import net.telmero.yankare_plus.res.StoreColorClient;
import net.telmero.yankare_plus.res.StoreVoiceBean;
import net.telmero.yankare_plus.res.StoreVoiceClient;
import net.telmero.yankare_plus.sys.Sys_getClothClient;
import net.telmero.yankare_plus.sys.Sys_getVoiceAddClient;

import org.lcsky.SVProgressHUD;

public class StoreFragment extends Fragment {

    /**
     * The category codes are the tags set on the tab buttons and the switch keys in doPushBtn,
     * chgFrame and refresh. The tab listener parses the tag back with Integer.parseInt, so the
     * values must stay distinct ints.
     */
    private final static int category_cloth = 0;
    private final static int category_hair = 1;
    private final static int category_acssessory = 2;
    private final static int category_voice = 3;

    /**
     * These are rebuilt in viewDidLoad. The tapped view's tag is parsed as an int and used as an
     * index into itemAry, so a row's tag must equal its position in the list as it was last built.
     */
    public static View.OnClickListener item_click_listener;
    public static View.OnClickListener help_click_listener;

    /**
     * Set in onCreateView by casting getActivity(), so the fragment must be hosted by MainActivity
     * or that cast throws ClassCastException.
     */
    private MainActivity context = null;
    /**
     * This single list instance is cleared and refilled by tableView_cellForRowAtIndexPath, never
     * replaced, and is handed to each new StoreItemAdapter.
     */
    private ArrayList<StoreItem> itemAry = new ArrayList<StoreItem>();
    private ListView list_view = null;
    private StoreItemAdapter adapter;
    /**
     * Holds the last bean visited while rows were built and is never reset to null. doStore only
     * opens the download popup once some build has visited at least one bean.
     */
    private StoreBean storeBean;
    /**
     * The raw query result for the current tab or category. doPushBtn and refresh call clear() on
     * it before reassigning, so it must be non-null before any tab tap; viewDidLoad loads the
     * clothes list to guarantee that.
     */
    private ArrayList<StoreBean> storeAry;
    private StoreClient storeClient;
    // 現在表示しているカテゴリ
    private int showCategory;
    /**
     * Lets onResume tell a fresh view (full setup) from a resume of the same view (only the web
     * banner is reloaded).
     */
    private boolean view_did_load = false;
    private View my_view;

    // フラグ類
    private boolean firstViewFlg = false;
    /**
     * Written by refresh only.
     */
    private boolean g_first_refresh = true;

    // 選択中のカテゴリとアイテムNO
    private int g_select_no = 0;
    /**
     * refresh uses g_select_no and g_item_no to repeat the same query. g_item_no is the category
     * chosen in doStore and is used only for the hair and voice tabs.
     */
    private int g_item_no = 0;

    // 各リソースのクライアントオブジェクト
    private Sys_getClothClient getClient;
    private Sys_getVoiceAddClient getVoiceClient;
    private HairClient Fclient = null;
    private ClothClient Cclient = null;
    private AccessoryClient Aclient = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (MainActivity) getActivity();
        // A new view has no listeners or clients yet, so this forces onResume to run viewDidLoad
        // again.
        view_did_load = false;

        my_view = inflater.inflate(R.layout.store_layout, container, false);
        return my_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.show(this, "onResume");

        // onCreateView resets view_did_load, so listeners and clients are built once for each new
        // view, not on every resume.
        if (!view_did_load) {
            // The HUD stays up until refresh dismisses it, which happens when a "refresh" command
            // reaches mCommandRecivier.
            SVProgressHUD.showInView(context, "Loading...", true);
            viewDidLoad();
            view_did_load = true;

            // インアプリ情報を取得するイベントを発生
            Intent intent = new Intent("main_activity");
            intent.putExtra("command", "create_purchase");
            // onStart runs before onResume, so the receiver is already registered when any reply
            // to this request arrives. viewDidLoad runs first, so the clients the reply handlers
            // use already exist.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            // onPause stopped the web view; the same view shows it again.
            web_view();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // ローカルイベントを受信するためのリシーバーを設定 (onStop takes it off again)
        LocalBroadcastManager.getInstance(context).registerReceiver(mCommandRecivier, new IntentFilter("store_fragment"));
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.show(this, "onPause");

        // Web表示を中止する
        WebView webView = (WebView) my_view.findViewById(R.id.web_view);
        // my_view comes from onCreateView, which always runs before the fragment can pause.
        dealloc_web_view(webView);
    }

    @Override
    public void onStop() {
        // 各種イベント監視の終了
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommandRecivier);

        super.onStop();
    }

    /**
     * The order matters: clients and storeAry must exist before the tab and row listeners can
     * fire, and my_view must be inflated for the findViewById calls.
     */
    private void viewDidLoad() {

        // アナリティクスへ送信
        A_Util.send_analytics(context, "ストア画面");

        // リソースクライアントオブジェクトの作成
        getClient = new Sys_getClothClient(context);
        getVoiceClient = new Sys_getVoiceAddClient(context);
        storeClient = new StoreClient(context);
        Aclient = new AccessoryClient(context);
        Cclient = new ClothClient(context);
        Fclient = new HairClient(context);
        // フラグ類
        firstViewFlg = false;
        // 初期は服
        storeAry = storeClient.getStoreData("tb_cloth_cloth", 3);
        showCategory = category_cloth;

        // Each tap re-reads itemAry at tap time, so a tag left over from an older list picks
        // whatever row now sits at that index.
        item_click_listener = new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
                // 各ボタンタップ時のリスナメソッド
                MyLog.show(this, "view" + argView.getTag());
                int tag = Integer.parseInt(argView.getTag().toString());
                doStore(tag);
            }
        };
        // Shows the tapped row's storeDetail text (see doDetail).
        help_click_listener = new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
                // 各ボタンタップ時のリスナメソッド
                int tag = Integer.parseInt(argView.getTag().toString());
                doDetail(tag);
            }
        };

        // 各カテゴリのタップボタンを取得して画像設定
        ImageButton Bcloth = (ImageButton) my_view.findViewById(R.id.store_clothtabon);
        ImageButton Bhead = (ImageButton) my_view.findViewById(R.id.store_headtabon);
        ImageButton Baccessory = (ImageButton) my_view.findViewById(R.id.store_accessorytabon);
        ImageButton Bvoice = (ImageButton) my_view.findViewById(R.id.store_voicetabon);

        // 初期は服カテゴリを表示なのでそれ以外を有効
        Bcloth.setEnabled(false);
        A_Util.set_image_size(context, Bcloth, 20, 0.6287879F);
        A_Util.set_image_size(context, Bhead, 20, 0.6287879F);
        A_Util.set_image_size(context, Baccessory, 20, 0.6287879F);
        A_Util.set_image_size(context, Bvoice, 20, 0.6287879F);

        // One listener serves all four tabs. The tag set below decides the category, and
        // doPushBtn(int) also plays the tap sound.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
                // 各ボタンタップ時のリスナメソッド
                int category = Integer.parseInt(argView.getTag().toString());
                doPushBtn(category);
            }
        };
        // 各ボタンにタグ(カテゴリ)をセット
        Bcloth.setTag(category_cloth);
        Bhead.setTag(category_hair);
        Baccessory.setTag(category_acssessory);
        Bvoice.setTag(category_voice);
        // 各ボタンにリスナをセット
        Bcloth.setOnClickListener(listener);
        Bhead.setOnClickListener(listener);
        Baccessory.setOnClickListener(listener);
        Bvoice.setOnClickListener(listener);

        // 戻るボタン
        ImageButton imageButton = (ImageButton) my_view.findViewById(R.id.back_button);
        A_Util.set_image_size(context, imageButton, 30, 0.37272727F);

        // ヘッダ
        ImageView headerImageView = (ImageView) my_view.findViewById(R.id.header);
        A_Util.set_image_size(context, headerImageView, 100, 0.17578125F);

        // テーブル更新
        reload_table();

        web_view();
    }

    /**
     * The no-argument form always re-queries the current tab, so in the hair or voice tab it
     * returns to the category list.
     */
    private void reload_table() {
        reload_table(true);
    }

    /**
     * When aFlg is true, storeAry is reloaded through doPushBtn(showCategory, true); that flag
     * stops doPushBtn from calling back here, so there is no recursion. When aFlg is false,
     * storeAry is used exactly as the caller left it. The null checks rebuild any client that is
     * still missing before it is used.
     */
    private void reload_table(boolean aFlg) {
        if (getClient == null) {
            getClient = new Sys_getClothClient(context);
        }
        if (getVoiceClient == null) {
            getVoiceClient = new Sys_getVoiceAddClient(context);
        }
        if (storeClient == null) {
            storeClient = new StoreClient(context);
        }

        if (aFlg) {
            doPushBtn(showCategory, true);
        }

        list_view = (ListView) my_view.findViewById(R.id.list_view);
        tableView_cellForRowAtIndexPath();

        // A new adapter is made on every reload. doPushBtn nulls the old one, so only the adapter
        // set here is ever attached to the list.
        adapter = new StoreItemAdapter(context, 0, itemAry);
        list_view.setAdapter(adapter);
    }

    /**
     * Rebuilds itemAry from storeAry in one of two shapes: category rows while firstViewFlg is
     * true, item rows otherwise. An empty storeAry gives an empty list.
     */
    private void tableView_cellForRowAtIndexPath() {

        itemAry.clear();
        for (StoreBean bean : storeAry) {
            storeBean = bean;

            // Category rows always use the "store_item08" background, keep the store button
            // enabled, and hide both the download label and the detail button. addCategory carries
            // into the row so doStore knows which item query to run.
            if (firstViewFlg) {
                // カテゴリ一覧（髪型・ボイス）の表示
                StoreItem item = new StoreItem();
                item.imagePath = bean.storeIcon;
                item.title = bean.storeName;

                item.imageName = "store_item08";
                item.stateID = bean.state;
                item.itemNO = bean.itemNo;
                item.addCategory = bean.addCategory;
                item.productID = bean.storeProductID;
                item.stateMsg = bean.stateMsg;
                item.stateURL1 = bean.stateURL1;
                item.stateURL2 = bean.stateURL2;
                item.serverFile = bean.serverPath;

                item.achieveItemID = bean.achieveItemID;
                item.storeBtn_enabled = true;
                item.DLLabel_hidden = true;
                item.detailBtn_hidden = true;
                itemAry.add(item);
            } else {
                StoreItem item = new StoreItem();
                // When imgNM is null or empty, the row shows storeIcon and storeName; otherwise it
                // shows iconPath with imgNM as its title. Both icon paths sit under the app files
                // directory in resources/image/icon.
                if (bean.imgNM == null || bean.imgNM.length() == 0) {
                    item.imagePath = context.getFilesDir() + "/resources/image/icon/" + bean.storeIcon;
                    item.storeDetail = bean.storeDetail;
                    item.title = bean.storeName;
                } else {
                    item.imagePath = context.getFilesDir() + "/resources/image/icon/" + bean.iconPath;
                    item.storeDetail = bean.storeDetail;
                    item.title = bean.imgNM;
                }
                // ステートで欄の種類判別

                if (bean.state == 1) {
                    item.imageName = "store_item06";
                    item.DLLabel_hidden = false;
                } else if (bean.state == 2) {
                    // 購入
                    item.imageName = "store_item02";
                    item.DLLabel_hidden = true;
                } else if (bean.state == 3) {
                    item.imageName = "store_item04";
                } else if (bean.state == 4) {
                    item.imageName = "store_item03";
                } else if (bean.state == 5) {
                    item.imageName = "store_item04";
                } else if (bean.state == 6) {
                    // ＤＬ
                    if (A_File.returnFile(item.imagePath)) {
                        item.imageName = "store_item06";
                    } else {
                        item.imageName = "store_item05";
                    }
                } else if (bean.state == 7) {
                    item.imageName = "store_item07";
                }

                item.stateID = bean.state;
                item.itemNO = bean.itemNo;
                item.addCategory = bean.addCategory;
                item.productID = bean.storeProductID;
                item.stateMsg = bean.stateMsg;
                item.stateURL1 = bean.stateURL1;
                item.stateURL2 = bean.stateURL2;

                item.serverFile = bean.serverPath;
                MyLog.show(this, item.itemNO + "   " + bean.serverPath);
                item.achieveItemID = bean.achieveItemID;
                // When getFlg is 1, stateID is forced to 8, so a tap goes straight to popup_dl in
                // doStore. The background and label then follow getClient's stateFlg for the item:
                // 1 gives "store_item05" with the label hidden, anything else gives "store_item06"
                // with it shown. getAllData must return a bean here or the field read throws.
                if (bean.getFlg == 1) {
                    if (getClient.getAllData(bean.itemNo).stateFlg == 1) {
                        item.DLLabel_hidden = true;
                        item.storeBtn_enabled = true;
                        item.imageName = "store_item05";
                        item.stateID = 8;
                    } else {
                        item.DLLabel_hidden = false;
                        item.storeBtn_enabled = true;
                        item.imageName = "store_item06";
                        item.stateID = 8;
                    }
                } else {
                    item.DLLabel_hidden = true;
                    item.storeBtn_enabled = true;
                }

                itemAry.add(item);
            }
        }
    }

    /**
     * This is the tap path: sound first, then a full rebuild, because aFirstFlag false makes the
     * overload call reload_table(false).
     */
    public void doPushBtn(int argCategory) {
        A_Util.playSound(context, "commonSE");
        doPushBtn(argCategory, false);
    }

    /**
     * aFirstFlag true refreshes storeAry, the tab look and the flags only; reload_table uses that
     * form so it can build the rows itself without recursing.
     */
    public void doPushBtn(int argCategory, boolean aFirstFlag) {
        Log.v("Comment", "doPushBtn");
        MyLog.show(this, "showCategory" + showCategory);

        // カテゴリ変更したので、取得しているデータは一度リセット
        storeAry.clear();

        // 押されたカテゴリを保持
        g_select_no = argCategory;

        // Hair passes 0 and voice passes 1 to getStoreCategoryData and enter category-list mode;
        // clothes and accessories query items directly. An unknown category leaves storeAry as the
        // empty list just cleared, so the table is rebuilt empty.
        switch (argCategory) {
            case category_cloth:
                MyLog.show(this, "服");
                firstViewFlg = false;
                storeAry = storeClient.getStoreData("tb_cloth_cloth", 3);
                break;
            case category_hair:
                MyLog.show(this, "髪型");
                firstViewFlg = true;
                storeAry = storeClient.getStoreCategoryData(0);
                break;
            case category_acssessory:
                MyLog.show(this, "アクセサリ");
                firstViewFlg = false;
                storeAry = storeClient.getStoreData("tb_cloth_accessory", 1);
                break;
            case category_voice:
                MyLog.show(this, "ボイス");
                firstViewFlg = true;
                storeAry = storeClient.getStoreCategoryData(1);
                break;
            default:
                break;
        }

        // ボタンの見た目を変更
        chgFrame(argCategory);
        // The old rows and adapter are dropped here. With aFirstFlag false they are rebuilt right
        // away; otherwise the caller, reload_table, rebuilds them.
        itemAry.clear();
        adapter = null;

        if (!aFirstFlag) {
            reload_table(false);
        }
    }

    /**
     * Re-enables every tab, swaps the background frame and records showCategory, which
     * reload_table() later uses to re-query. An unknown category changes neither the frame nor
     * showCategory.
     */
    private void chgFrame(int argCategory) {
        // ボタン
        ImageButton Bcloth = (ImageButton) my_view.findViewById(R.id.store_clothtabon);
        ImageButton Bhead = (ImageButton) my_view.findViewById(R.id.store_headtabon);
        ImageButton Baccessory = (ImageButton) my_view.findViewById(R.id.store_accessorytabon);
        ImageButton Bvoice = (ImageButton) my_view.findViewById(R.id.store_voicetabon);
        Bcloth.setEnabled(true);
        Bhead.setEnabled(true);
        Baccessory.setEnabled(true);
        Bvoice.setEnabled(true);
        // バックのフレーム
        ImageView WindowImg = (ImageView) my_view.findViewById(R.id.backframe);
        switch (argCategory) {
            case category_cloth:
                showCategory = category_cloth;
                WindowImg.setImageResource(R.drawable.store_clothtabbg);
                break;
            case category_hair:
                showCategory = category_hair;
                WindowImg.setImageResource(R.drawable.store_headtabbg);
                break;
            case category_acssessory:
                showCategory = category_acssessory;
                WindowImg.setImageResource(R.drawable.store_accessorytabbg);
                break;
            case category_voice:
                showCategory = category_voice;
                WindowImg.setImageResource(R.drawable.store_voicetabbg);
                break;
            default:
                break;
        }
    }

    public void doStore(int tag) {

        // The tag indexes the rows as last built; a tag at or past itemAry's size throws
        // IndexOutOfBoundsException.
        StoreItem item = itemAry.get(tag);

        // タップされたタグをセット
        MyLog.show(this, "tag" + tag + "   " + item.serverFile + "   ");

        // カテゴリ一覧（髪型・ボイス）の表示中か
        if (firstViewFlg) {
            firstViewFlg = false;
            // 選択されたカテゴリのアイテムのみストアに表示
            if (item.addCategory == 0) {
                storeAry = storeClient.getStoreData("tb_cloth_hair", item.itemNO);
                g_item_no = item.itemNO;
            } else if (item.addCategory == 1) {
                // ボイスカテゴリ
                storeAry = storeClient.getVoiceData(item.itemNO);
                g_item_no = item.itemNO;
            }
            // false is needed here: true would re-run the tab query and bring back the category
            // list just replaced.
            reload_table(false);
        } else {
            // その他のカテゴリ処理

            // 選択されたIDから条件判別
            // ステートから課金か否か判断
            hiddenBackButton();

            boolean flag;
            // State 2 buys an item behind a prerequisite check. Voice items (addCategory 10) first
            // try getVoiceClient.chkGetData on achieveItemID; if that is false, or for any other
            // category, getClient's record for achieveItemID is checked. When the check fails and
            // achieveItemID is non-zero, the "購入できません" alert shows stateMsg and nothing is bought;
            // an achieveItemID of 0 always lets the purchase through.
            if (item.stateID == 2) {
                // ボイスカテゴリか
                if (item.addCategory == 10) {
                    // ボイスカテゴリだったらボイスのクライアントオブジェクトから参照
                    flag = getVoiceClient.chkGetData(item.achieveItemID);

                    // フラグも取得データも無かったら購入できない旨のアラートを表示
                    if (!flag) {
                        if (getClient.getAllData(item.achieveItemID) == null ||
                                getClient.getAllData(item.achieveItemID).equals("0") ||
                                getClient.getAllData(item.achieveItemID).equals("null")) {

                            if (item.achieveItemID != 0) {
                                showBackButton();
                                A_Util.tiny_alert(context, "購入できません", item.stateMsg);
                                return;
                            }
                        }
                    }
                } else {
                    // その他のカテゴリ
                    if (getClient.getAllData(item.achieveItemID) == null ||
                            getClient.getAllData(item.achieveItemID).equals("0") ||
                            getClient.getAllData(item.achieveItemID).equals("null")) {

                        if (item.achieveItemID != 0) {
                            showBackButton();
                            A_Util.tiny_alert(context, "購入できません", item.stateMsg);
                            return;
                        }
                    }
                }

                // 購入
                purchase(item.productID, item.itemNO, item.addCategory);
            } else if (item.stateID == 3) {
                // State 3 opens the popup with the item number and closing allowed; state 4 passes
                // -1 for the item number; states 5 and 7 use only stateURL1, with closing not
                // allowed.
                popup_view(item.stateMsg, item.itemNO, item.stateURL1, item.stateURL2, true);
            } else if (item.stateID == 4) {
                MyLog.show(this, "こらぼ");
                popup_view(item.stateMsg, -1, item.stateURL1, item.stateURL2, true);
            } else if ((item.stateID == 5) || (item.stateID == 7)) {
                // 5番と7番は同じポップアップで処理
                MyLog.show(this, "条件解放");
                popup_view(item.stateMsg, item.itemNO, item.stateURL1, "", false);
            } else if (item.stateID == 6) {
                // ＤＬ処理

                if (item.addCategory >= 10) {
                    flag = getVoiceClient.chkGetData(item.achieveItemID);

                    // フラグも取得データも無かったら購入できない旨のアラートを表示
                    if (!flag) {
                        if (getClient.getAllData(item.achieveItemID) == null ||
                                getClient.getAllData(item.achieveItemID).equals("0") ||
                                getClient.getAllData(item.achieveItemID).equals("null")) {

                            if (item.achieveItemID != 0) {
                                showBackButton();
                                A_Util.tiny_alert(context, "購入できません", item.stateMsg);
                                return;
                            }
                        }
                    }
                } else {
                    // その他のカテゴリ
                    if (getClient.getAllData(item.achieveItemID) == null ||
                            getClient.getAllData(item.achieveItemID).equals("0") ||
                            getClient.getAllData(item.achieveItemID).equals("null")) {

                        if (item.achieveItemID != 0) {
                            showBackButton();
                            A_Util.tiny_alert(context, "購入できません", item.stateMsg);
                            return;
                        }
                    }
                }

                // Recorded as owned (1); PopDLFragment.check_item raises it to 2 once the download
                // succeeds.
                getClient.insertGetData(item.itemNO, 1);

                // ストアデータを再取得
                if (item.addCategory == 1) {
                    storeAry = storeClient.getStoreData("tb_cloth_accessory", item.addCategory);
                } else if (item.addCategory == 2) {
                    storeAry = storeClient.getStoreData("tb_cloth_hair", item.addCategory);
                } else {
                    storeAry = storeClient.getStoreData("tb_cloth_cloth", item.addCategory);
                }
                MyLog.show(this, "itemNO" + item.itemNO);

                if (storeBean != null) {
                    popup_dl(item.serverFile, item.itemNO);
                }
            } else if (item.stateID == 8) {
                // State 8 is set while building rows for beans whose getFlg is 1, and it skips the
                // prerequisite check and the insert.
                popup_dl(item.serverFile, item.itemNO);
            }
        }
    }

    /**
     * 購入ボタンの押下処理
     */
    private void purchase(String aProductID, int aItemNO, int aAddCategory) {
        // Only the product ID, lower-cased, goes out on the "main_activity" channel as an
        // "on_app_purchase" command.
        Intent intent = new Intent("main_activity");
        intent.putExtra("command", "on_app_purchase");
        intent.putExtra("productID", aProductID.toLowerCase());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 購入成功時の処理
     */
    public void purchase_complete(String aProductID, int aItemNO, int aAddCategory) {
        MyLog.show(this, "購入成功:%d :" + aItemNO + "  " + aProductID);

        if (aAddCategory == 10) {
            StoreVoiceClient voiceClient = new StoreVoiceClient(context);
            StoreVoiceBean bean = voiceClient.getAllData(aItemNO);
            getClient.insertGetData(bean.itemNO, 1);
            storeAry = storeClient.getVoiceData(10);
        } else {
            // For 12000 to 12999, every id from clothIDSt to clothIDEd inclusive is marked. For
            // example, 12010 to 12013 marks 12010, 12011, 12012 and 12013.
            if (aItemNO >= 12000 && aItemNO < 13000) {

                getClient.insertGetData(aItemNO, 1);
                // 色配列を取り出してループ
                StoreColorClient storeColorClient = new StoreColorClient(context);
                ArrayList<StoreColorBean> colorArrayList = storeColorClient.getAllData(aItemNO);

                for (int a = 0; a < colorArrayList.size(); a++) {

                    StoreColorBean colorBean = colorArrayList.get(a);

                    // 購入アイテムを取得済にしてしまう
                    int b = colorBean.clothIDSt;
                    while (b <= colorBean.clothIDEd) {
                        getClient.insertGetData(b, 1);
                        b++;
                    }

                    // This query runs once per colour bean, with the same arguments each time. An
                    // empty colour list leaves storeAry unchanged for this branch.
                    storeAry = storeClient.getStoreData("tb_cloth_hair", aAddCategory);
                }
            } else if (aItemNO >= 14000 && aItemNO < 15000) {

                // For 14000 to 14999, b steps by 10 through each colour range; when the range
                // starts at 14000 or above, the inner loop also marks every id in the range on
                // each pass.
                getClient.insertGetData(aItemNO, 1);
                // 色配列を取り出してループ
                StoreColorClient storeColorClient = new StoreColorClient(context);
                ArrayList<StoreColorBean> colorArrayList = storeColorClient.getAllData(aItemNO);

                for (int a = 0; a < colorArrayList.size(); a++) {

                    StoreColorBean colorBean = colorArrayList.get(a);

                    // 購入アイテムを取得済にしてしまう
                    int b = colorBean.clothIDSt;
                    while (b <= colorBean.clothIDEd) {
                        getClient.insertGetData(b, 1);
                        b += 10;
                        if (colorBean.clothIDSt >= 14000) {
                            for (int c = colorBean.clothIDSt; c <= colorBean.clothIDEd; c++) {
                                getClient.insertGetData(c, 1);
                            }
                        }
                    }

                    storeAry = storeClient.getStoreData("tb_cloth_hair", aAddCategory);
                }
            } else if (aItemNO >= 15000 && aItemNO < 16000) {

                getClient.insertGetData(aItemNO, 1);
                // 色配列を取り出してループ
                StoreColorClient storeColorClient = new StoreColorClient(context);
                ArrayList<StoreColorBean> colorArrayList = storeColorClient.getAllData(aItemNO);

                for (int a = 0; a < colorArrayList.size(); a++) {

                    StoreColorBean colorBean = colorArrayList.get(a);

                    // 購入アイテムを取得済にしてしまう
                    int b = colorBean.clothIDSt;
                    int addCount;

                    // For 15000 to 15999, the step is 1 for ranges starting at 15000 or above and
                    // 10 otherwise. For example, 15000 to 15003 marks four ids, and 2000 to 2030
                    // marks 2000, 2010, 2020 and 2030.
                    if (colorBean.clothIDSt >= 15000) {
                        addCount = 1;
                    } else {
                        addCount = 10;
                    }

                    while (b <= colorBean.clothIDEd) {
                        getClient.insertGetData(b, 1);
                        b += addCount;
                    }

                    storeAry = storeClient.getStoreData("tb_cloth_hair", aAddCategory);
                }
            } else if (aItemNO >= 2000 && aItemNO < 3000) {
                getClient.insertGetData(aItemNO, 1);
                storeAry = storeClient.getStoreData("tb_cloth_hair", aAddCategory);
            } else {
                getClient.insertGetData(aItemNO, 1);
                storeAry = storeClient.getStoreData("tb_cloth_cloth", aAddCategory);
            }
        }
    }

    private void doDetail(int tag) {
        StoreItem item = itemAry.get(tag);
        // Carriage returns in the detail text become newlines so each line shows separately in the
        // alert.
        A_Util.tiny_alert(context, "アイテム説明", item.storeDetail.replace("\r", "\n"));
    }

    /**
     * An existing "popdlFragment" is shown again instead of a second one being added. commit()
     * only schedules the change, so set_value reaches the same fragment object before it is
     * attached, whichever branch ran.
     */
    private void popup_dl(String aDlPath, int aItemNO) {
        MyLog.show(this, "popup_dl");

        FragmentManager fm = getFragmentManager();
        PopDLFragment frag;

        Fragment _frag = fm.findFragmentByTag("popdlFragment");
        if (_frag != null) {
            frag = (PopDLFragment) _frag;
            fm.beginTransaction().show(frag).commit();
        } else {
            frag = new PopDLFragment();
            fm.beginTransaction().add(R.id.store_layout, frag, "popdlFragment").commit();
        }

        frag.set_value(aDlPath, aItemNO);
    }

    /**
     * Removing the fragment, not just hiding it, means the next popup_dl adds a fresh
     * PopDLFragment.
     */
    private void on_click_menu_close() {
        FragmentManager fm = getFragmentManager();
        Fragment _frag = fm.findFragmentByTag("popdlFragment");
        if (_frag != null) {
            PopDLFragment frag = (PopDLFragment) _frag;
            fm.beginTransaction().remove(frag).commit();
        }
    }

    /***
     *
     * @param aMessage
     * @param aItemNO
     * @param aURL1  / http で始まる場合は aURL1 をセット
     * @param aURL2  / それ以外のパターンはaURL2 をセット
     * @param aCloseFlg
     */
    private void popup_view(String aMessage, int aItemNO, String aURL1, String aURL2, boolean aCloseFlg) {
        String url;

        // For example, a null aURL1 or one not starting with "http" selects aURL2, even when aURL2
        // is empty, as it is for states 5 and 7.
        if (aURL1 != null && aURL1.startsWith("http")) {
            url = aURL1;
        } else {
            url = aURL2;
        }

        FragmentManager fm = getFragmentManager();
        PopViewFragment frag;

        // Every call adds a new PopViewFragment under the same tag; on_click_pop_close removes
        // whichever one findFragmentByTag returns.
        frag = new PopViewFragment();
        fm.beginTransaction().add(R.id.store_layout, frag, "popviewFragment").commit();

        frag.set_parameter(aMessage, aItemNO, url, aCloseFlg, 1);
    }

    private void on_click_pop_close() {
        FragmentManager fm = getFragmentManager();
        Fragment _frag = fm.findFragmentByTag("popviewFragment");
        if (_frag != null) {
            PopViewFragment frag = (PopViewFragment) _frag;
            fm.beginTransaction().remove(frag).commit();
        }
    }

    private void web_view() {
        WebView webView = (WebView) my_view.findViewById(R.id.web_view);
        String url = "https://app.example/ad/android/store/";
        set_web_view(webView, url);
    }

    /**
     * Makes the view visible again, drops any cached page, and fits the page to the view width
     * with a transparent background. Every link the page navigates to is sent to an ACTION_VIEW
     * intent; returning true keeps the WebView from loading it. startActivity throws
     * ActivityNotFoundException when no app handles the URL.
     */
    private void set_web_view(WebView aWebView, String aWebUrl) {
        aWebView.setVisibility(View.VISIBLE);

        aWebView.clearView();
        aWebView.clearCache(true);

        WebSettings webSettings = aWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // 背景を透明にする
        aWebView.setBackgroundColor(0x00000000);

        // WebViewでは、標準でJavaScriptの実行を許可していないので、JavaScriptを許可する
        aWebView.getSettings().setJavaScriptEnabled(true);

        aWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);

                return true;
            }
        });

        aWebView.loadUrl(aWebUrl);
    }

    private void dealloc_web_view(WebView aWebView) {

        if (aWebView != null) {
            // After pause the view stays hidden with JavaScript off. set_web_view turns both back
            // on, from viewDidLoad or, for the same view, from onResume.
            aWebView.stopLoading();
            aWebView.getSettings().setJavaScriptEnabled(false);
            aWebView.setWebViewClient(null);
            aWebView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles commands sent on the "store_fragment" channel. "table_reload" closes the download
     * popup and rebuilds: in category-list mode it re-queries the tab, and in item mode it keeps
     * storeAry as doStore or purchase_complete left it. "close_menu" always re-queries the tab, so
     * hair and voice go back to their category list.
     */
    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("command");
            MyLog.show(this, command);

            // Every broadcast here must carry a "command" extra; a missing one makes equals throw.
            if (command.equals("refresh")) {
                refresh();
            } else if (command.equals("purchase_complete")) {
                // Missing extras default to -1, which matches none of purchase_complete's item
                // ranges, so that number falls to the clothes branch.
                int itemNo = intent.getIntExtra("itemNO", -1);
                int addCategory = intent.getIntExtra("addCategory", -1);
                String productID = intent.getStringExtra("productID");

                purchase_complete(productID, itemNo, addCategory);
            } else if (command.equals("table_reload")) {
                on_click_menu_close();
                reload_table(firstViewFlg);
            } else if (command.equals("close_menu")) {
                on_click_menu_close();
                reload_table();
            } else if (command.equals("pop_view_close")) {
                on_click_pop_close();
            } else if (command.equals("open_url")) {

                int itemNO = intent.getIntExtra("item_no", -1);
                // Only a positive item_no is recorded as owned; the "option" URL is opened either
                // way.
                if (itemNO > 0) {
                    // データベースを更新
                    getClient.insertGetData(itemNO, 1);
                }

                // Urlオプション
                String option = intent.getStringExtra("option");
                Intent intentWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(option));
                startActivity(intentWeb);
            }
        }
    };

    /**
     * New clients re-read the stored data, for example after a purchase or download has changed
     * it. LocalBroadcastManager delivers on the main thread, so when called from the receiver the
     * Runnable runs at once, before the HUD is dismissed.
     */
    private void refresh() {
        getClient = new Sys_getClothClient(context);
        getVoiceClient = new Sys_getVoiceAddClient(context);
        storeClient = new StoreClient(context);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBackButton();
                // In category-list mode nothing is re-queried; otherwise the hair and voice tabs
                // repeat the item query for the category saved in g_item_no.
                if (!firstViewFlg) {
                    // 取得しているデータは一度リセット
                    storeAry.clear();

                    switch (g_select_no) {
                        case category_cloth:
                            MyLog.show(this, "服");
                            storeAry = storeClient.getStoreData("tb_cloth_cloth", 3);
                            break;
                        case category_hair:
                            MyLog.show(this, "髪型");
                            storeAry = storeClient.getStoreData("tb_cloth_hair", g_item_no);
                            break;
                        case category_acssessory:
                            MyLog.show(this, "アクセサリ");
                            storeAry = storeClient.getStoreData("tb_cloth_accessory", 1);
                            break;
                        case category_voice:
                            MyLog.show(this, "ボイス");
                            storeAry = storeClient.getVoiceData(g_item_no);
                            break;
                        default:
                            break;
                    }

                    reload_table(false);
                }

                g_first_refresh = false;
            }
        });

        SVProgressHUD.dismiss(context);

        MyLog.show(this, "refresh");
    }

    private void hiddenBackButton() {
    }

    private void showBackButton() {
    }
}
