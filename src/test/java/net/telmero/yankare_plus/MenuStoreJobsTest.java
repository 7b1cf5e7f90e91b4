/*
 * Drives the menu and the store from a started main screen: openMenu opens the menu through
 * AppTestSupport, openStore clicks its store button, then tabs and list rows are clicked in
 * fragments found by tag. Results are read from saved item state through Sys_getClothClient, the
 * drawable resource each image was built from, alert dialogs, started intents and log lines. After
 * each click the helpers idle the looper a fixed time so fragment transactions and posted work
 * finish. Downloads go to the stub GameServer and end when the download popup is removed.
 */
package net.telmero.yankare_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.Purchase;

import net.telmero.yankare_plus.sys.Sys_getClothClient;
import net.telmero.yankare_plus.sys.Sys_getVoiceAddClient;
import net.telmero.yankare_plus.sys.Sys_getVoiceClient;
import net.telmero.yankare_plus.sys.Sys_systemClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.server.GameServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs J-28..J-40: the menu and the store, driven from the main screen's menu button. */
@RunWith(RobolectricTestRunner.class)
public class MenuStoreJobsTest {
    private MainActivity main;
    /**
     * Reads saved item state by item number: getAllData(n).stateFlg, chkGetData for ownership and
     * chkGetData2 for downloaded parts.
     */
    private Sys_getClothClient owned;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        AppTestSupport.installDownloadedData();
        // true starts the screen as after an event, so no greeting holds the touch.
        main = AppTestSupport.startMain(true).get();
        owned = new Sys_getClothClient(main);
    }

    // J-28
    @Test
    public void reachedCounterGrantsItsItemOnceWithOneAlert() throws Exception {
        new Sys_systemClient(main).setData("bootCnt", 3);
        Sys_getVoiceClient heard = new Sys_getVoiceClient(main);
        for (int line = 1; line <= 7; line++) heard.insertGetData(1, 1, line);
        openMenu();
        assertEquals(1, owned.getAllData(1011).stateFlg);
        assertEquals(1, owned.getAllData(1001).stateFlg);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("解放されたアイテムがあります。ストア画面で確認してみてください！", shadowOf(alert).getMessage().toString());
        alert.dismiss();
        // reset clears the latest dialog, so the null after the second opening proves no new alert
        // was shown.
        ShadowAlertDialog.reset();

        closeMenu();
        openMenu();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, owned.getAllData(1011).stateFlg);
    }

    // J-29
    @Test
    public void menuShowsModePictureAndDateBadge() throws Exception {
        Sys_systemClient system = new Sys_systemClient(main);
        system.setData("mode", 4);
        system.setData("dateTime", 3);
        openMenu();
        // Mode 4 selects menu_chara2 and the sokubaku picture; slot 3 selects the menu_date_3
        // badge.
        assertEquals(R.drawable.menu_chara2, resId(menuView(R.id.type_chara)));
        assertEquals(R.drawable.menu_chara_sokubaku, resId(menuView(R.id.type_image)));
        assertEquals(R.drawable.menu_date_3, resId(menuView(R.id.date_button)));
    }

    // J-30
    @Test
    public void menuBannersLoadAndAlternate() throws Exception {
        openMenu();
        WebView web = menuView(R.id.web_upside);
        assertEquals("https://app.studio.example/yankarePlus/ad/android/menu/", shadowOf(web).getLastLoadedUrl());
        // The first opening shows the first lower banner; the second opening shows the other one.
        assertEquals(View.VISIBLE, menuView(R.id.web_downside0).getVisibility());
        assertEquals(View.INVISIBLE, menuView(R.id.web_downside1).getVisibility());
        // A link followed in the banner starts an outside activity with that address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://app.studio.example/ad1");
        assertEquals("https://app.studio.example/ad1", shadowOf(main).getNextStartedActivity().getDataString());

        closeMenu();
        openMenu();
        assertEquals(View.INVISIBLE, menuView(R.id.web_downside0).getVisibility());
        assertEquals(View.VISIBLE, menuView(R.id.web_downside1).getVisibility());
    }

    // J-31
    @Test
    public void closingMenuResumesScene() throws Exception {
        openMenu();
        assertTrue(main.isGamePaused());
        closeMenu();
        assertNull(main.getFragmentManager().findFragmentByTag("menu_fragment"));
        assertFalse(main.isGamePaused());
        // Closing removes the menu fragment, resumes the game and shows nend again; reopening must
        // then add a new menu.
        assertEquals(View.VISIBLE, main.findViewById(R.id.nend).getVisibility());
        openMenu();
        assertNotNull(main.getFragmentManager().findFragmentByTag("menu_fragment"));
    }

    // J-32
    @Test
    public void openingStoreShowsLoadingUntilUnpaidQueryRefreshes() throws Exception {
        openMenu();
        menuView(R.id.store_button).performClick();
        // Runs the transaction at once so the HUD, tagged "SVProgressHUD" in the content view, can
        // be seen before the looper runs.
        main.getFragmentManager().executePendingTransactions();
        ViewGroup content = main.findViewById(android.R.id.content);
        assertNotNull(content.findViewWithTag("SVProgressHUD"));

        // After 500 ms the unpaid query has refreshed and the HUD is gone; the cloth product is
        // known to InAppConfig but not saved as bought.
        AppTestSupport.idle(500);
        assertNull(content.findViewWithTag("SVProgressHUD"));
        assertTrue(InAppConfig.Companion.getAddonCode().contains("yankare_cloth_3001"));
        assertFalse(A_Data.loadBooleanData(main, "addon_purchase_yankare_cloth_3001", false));
        assertEquals(Arrays.asList("制服 冬", "メイド服", "巫女服", "コラボ服"), titles());
        // Row 0's button shows store_item02, the same image it keeps after the unpaid attempt in
        // buyingNeedsPrerequisite.
        assertEquals(R.drawable.store_item02, resId(button(0)));
    }

    // J-33
    @Test
    public void fourTabsListTheirItems() throws Exception {
        openStore();
        // Each tab sets its own backframe image and list; the clothes tab, clicked last, shows the
        // opening list again.
        tab(R.id.store_headtabon);
        assertEquals(R.drawable.store_headtabbg, resId(storeView(R.id.backframe)));
        assertEquals(Arrays.asList("ヘアスタイル", "カラーパック"), titles());
        tab(R.id.store_accessorytabon);
        assertEquals(R.drawable.store_accessorytabbg, resId(storeView(R.id.backframe)));
        assertEquals(Arrays.asList("リボン 青", "メガネ 黒", "メガネ 赤"), titles());
        tab(R.id.store_voicetabon);
        assertEquals(R.drawable.store_voicetabbg, resId(storeView(R.id.backframe)));
        assertEquals(Arrays.asList("制服ボイス", "メイド・巫女ボイス"), titles());
        tab(R.id.store_clothtabon);
        assertEquals(R.drawable.store_clothtabbg, resId(storeView(R.id.backframe)));
        assertEquals(Arrays.asList("制服 冬", "メイド服", "巫女服", "コラボ服"), titles());
    }

    // J-34
    @Test
    public void hairAndVoiceCategoriesDrillDown() throws Exception {
        openStore();
        tab(R.id.store_headtabon);
        // The first hair category drills down to the styles; clicking the tab again returns to the
        // categories before the second row is opened.
        tapRow(0);
        assertEquals(Arrays.asList("ショート", "ロング"), titles());
        tab(R.id.store_headtabon);
        tapRow(1);
        assertEquals(Arrays.asList("カラーパック1", "カラーパック2"), titles());
        assertEquals(R.drawable.store_item05, resId(button(0))); // the seed's pack, owned, waits for its download
        tab(R.id.store_voicetabon);
        tapRow(0);
        // The first voice category drills down to its two additions.
        assertEquals(Arrays.asList("制服ボイス追加1", "制服ボイス追加2"), titles());
    }

    // J-35: refused without the prerequisite; billing asked, unpaid
    @Test
    public void buyingNeedsPrerequisiteAndUnpaidBillingGrantsNothing() throws Exception {
        openStore();
        tab(R.id.store_voicetabon);
        tapRow(0);
        // The second addition needs the first, so a refusal alert names it.
        tapRow(1);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("先に「制服ボイス追加1」を手に入れてください。", shadowOf(alert).getMessage().toString());
        alert.dismiss();
        ShadowAlertDialog.reset();

        tab(R.id.store_clothtabon);
        // The clothes row asks billing (its product id is logged) and, unpaid, shows no alert,
        // grants nothing and keeps its button image.
        tapRow(0);
        assertTrue(logged("item:yankare_cloth_3001"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(owned.chkGetData(3001));
        assertEquals(R.drawable.store_item02, resId(button(0)));
    }

    // J-35: the grant path behind the signature check, as a saved purchase joins it
    @Test
    public void savedPurchaseMarksVoiceRowOwnedForDownload() throws Exception {
        openStore();
        tab(R.id.store_voicetabon);
        tapRow(0);
        List<Integer> categories = new ArrayList<>();
        // Collects the addCategory of each "purchase_complete" command the store broadcasts
        // locally on "store_fragment".
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("purchase_complete".equals(intent.getStringExtra("command")))
                    categories.add(intent.getIntExtra("addCategory", -1));
            }
        }, new IntentFilter("store_fragment"));

        // Saving the voice purchase and refreshing sends one completion with category 10, marks
        // 13001 owned and turns row 1's button into the download image.
        main.saveItem(new Purchase("{\"productId\":\"yankare_voice_13001\",\"purchaseState\":0}", ""), true);
        main.refresh();
        AppTestSupport.idle(200);
        assertEquals(Arrays.asList(10), categories);
        assertEquals(1, owned.getAllData(13001).stateFlg);
        assertEquals(R.drawable.store_item05, resId(button(1)));
    }

    // J-36
    @Test
    public void conditionAndUrlItemsShowTheirPopup() throws Exception {
        openStore();
        // Row 2 is a state 3 item: its popup's get button grants 3020 and opens the item's page;
        // close removes popviewFragment.
        tapRow(2); // state 3
        PopViewFragment pop = popView();
        assertEquals("サイトを開くと手に入ります。", ((TextView) pop.getView().findViewById(R.id.description)).getText().toString());
        pop.getView().findViewById(R.id.get).performClick();
        AppTestSupport.idle(100);
        assertTrue(owned.chkGetData(3020));
        assertEquals("https://www.example.com/", shadowOf(main).getNextStartedActivity().getDataString());
        pop.getView().findViewById(R.id.close).performClick();
        AppTestSupport.idle(100);
        assertNull(main.getFragmentManager().findFragmentByTag("popviewFragment"));

        // Row 3 is a state 4 item: get opens the collab app's page and grants nothing.
        tapRow(3); // state 4: the collab app's page, no grant here
        popView().getView().findViewById(R.id.get).performClick();
        AppTestSupport.idle(100);
        assertFalse(owned.chkGetData(3030));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.collab",
                shadowOf(main).getNextStartedActivity().getDataString());
        popView().getView().findViewById(R.id.close).performClick();
        AppTestSupport.idle(100);

        tab(R.id.store_accessorytabon);
        // Accessory rows 0 and 2 are state 7 and state 5 items; their popups hide the get button.
        for (int state7or5 : new int[] {0, 2}) {
            tapRow(state7or5);
            assertEquals(View.INVISIBLE, popView().getView().findViewById(R.id.get).getVisibility());
            popView().getView().findViewById(R.id.close).performClick();
            AppTestSupport.idle(100);
        }
    }

    // J-37
    @Test
    public void downloadedItemsBecomeUsable() throws Exception {
        GameServer.start();
        // down() with no host names leaves every host answering.
        GameServer.down(); // every host answers
        openStore();
        // The maid outfit downloads free and also grants part 1011; after it the row shows
        // store_item06 and its status view.
        tapRow(1); // メイド服: free download, brings メガネ 赤 with it
        awaitDownload();
        assertTrue(owned.chkGetData2(3010));
        assertTrue(owned.chkGetData2(1011));
        assertTrue(new File(main.getFilesDir(), "resources/image/03_maid.png").isFile());
        assertEquals(R.drawable.store_item06, resId(button(1)));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.status).getVisibility());

        tab(R.id.store_headtabon);
        tapRow(1);
        tapRow(0); // カラーパック1, owned by the seed: its DL row
        awaitDownload();
        // The seed's colour pack downloads all four of its parts.
        for (int part : new int[] {12000, 2001, 4010, 5010}) assertTrue(owned.chkGetData2(part));

        tab(R.id.store_voicetabon);
        tapRow(0);
        tapRow(0); // 制服ボイス追加1
        awaitDownload();
        // The voice addition download sets addFlg and saves its mp3.
        assertEquals(1, new Sys_getVoiceAddClient(main).getAllData(1).addFlg);
        assertTrue(new File(main.getFilesDir(), "resources/voice/school_add1.mp3").isFile());
    }

    // J-37: both hosts fail
    @Test
    public void failedDownloadClosesPopup() throws Exception {
        GameServer.start();
        // Both hosts refuse, so the download popup closes without granting part 1010 and the row
        // still waits for its download.
        GameServer.down("downloads.example", "mirror.example");
        try {
            openStore();
            tab(R.id.store_accessorytabon);
            tapRow(1); // メガネ 黒
            assertNotNull(main.getFragmentManager().findFragmentByTag("popdlFragment"));
            awaitDownload();
            assertEquals(3, titles().size());
            assertFalse(owned.chkGetData2(1010));
            assertEquals(R.drawable.store_item05, resId(button(1))); // still to download
        } finally {
            // Restores every host even when an assertion fails.
            GameServer.down();
        }
    }

    // J-38
    @Test
    public void helpShowsItemDescription() throws Exception {
        openStore();
        // The help button on row 1 shows the item's description in an alert.
        row(1).findViewById(R.id.help_button).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("アイテム説明", shadowOf(alert).getTitle().toString());
        assertEquals("メイド服です。メガネ（赤）が付いてきます。", shadowOf(alert).getMessage().toString());
    }

    // J-39
    @Test
    public void storeBannerLoadsAndOpensLinksOutside() throws Exception {
        openStore();
        WebView web = storeView(R.id.web_view);
        assertEquals("https://app.example/ad/android/store/", shadowOf(web).getLastLoadedUrl());
        // shouldOverrideUrlLoading returns true: the link opens outside, not in the banner.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://app.example/item"));
        assertEquals("https://app.example/item", shadowOf(main).getNextStartedActivity().getDataString());
    }

    // J-40
    @Test
    public void closingStoreReturnsToMenu() throws Exception {
        openStore();
        storeView(R.id.back_button).performClick();
        AppTestSupport.idle(100);
        Fragment store = main.getFragmentManager().findFragmentByTag("store_fragment");
        // Going back hides or removes the store; the menu resumes and the game stays paused.
        assertTrue(store == null || !store.isVisible());
        assertTrue(main.getFragmentManager().findFragmentByTag("menu_fragment").isResumed());
        assertTrue(main.isGamePaused());
    }

    private void openMenu() throws Exception {
        AppTestSupport.openMenu(main);
        // Idles 300 ms so the menu fragment's transaction and its first posted work finish.
        AppTestSupport.idle(300);
    }

    private void closeMenu() {
        menuView(R.id.back_button).performClick();
        AppTestSupport.idle(300);
    }

    private void openStore() throws Exception {
        openMenu();
        menuView(R.id.store_button).performClick();
        // 500 ms covers the store's loading period seen in
        // openingStoreShowsLoadingUntilUnpaidQueryRefreshes.
        AppTestSupport.idle(500);
    }

    private <T extends View> T menuView(int id) {
        // Looks the fragment up on every call, so a menu added again after closing is found; the
        // generic return fails at the caller's assignment if the view has another type.
        return main.getFragmentManager().findFragmentByTag("menu_fragment").getView().findViewById(id);
    }

    private <T extends View> T storeView(int id) {
        return main.getFragmentManager().findFragmentByTag("store_fragment").getView().findViewById(id);
    }

    private PopViewFragment popView() {
        // Idles first so a popup added by the preceding click is attached before the lookup.
        AppTestSupport.idle(100);
        return (PopViewFragment) main.getFragmentManager().findFragmentByTag("popviewFragment");
    }

    /** Runs the looper while the popup's download and unzip run on their own threads, until it closes. */
    private void awaitDownload() throws Exception {
        // Polls up to 10000 ms; the assertion fails the test if the popup is still there.
        AppTestSupport.waitFor(() -> main.getFragmentManager().findFragmentByTag("popdlFragment") == null, 10000);
        assertNull(main.getFragmentManager().findFragmentByTag("popdlFragment"));
    }

    private void tab(int id) {
        storeView(id).performClick();
        AppTestSupport.idle(100);
    }

    private View row(int i) {
        ListView list = storeView(R.id.list_view);
        // Builds a fresh row view from the adapter rather than reading the list's children, so
        // every row can be reached even if the list has not laid them out; clicks go to the
        // listeners the adapter binds.
        return list.getAdapter().getView(i, null, list);
    }

    private void tapRow(int i) {
        row(i).findViewById(R.id.purchase_button).performClick();
        AppTestSupport.idle(100);
    }

    private ImageView button(int i) {
        return row(i).findViewById(R.id.purchase_button);
    }

    private List<String> titles() {
        ListView list = storeView(R.id.list_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(((TextView) row(i).findViewById(R.id.title)).getText().toString());
        return out;
    }

    private static int resId(ImageView v) {
        // Robolectric's shadow records the resource id a drawable was created from, which is
        // compared with R.drawable values.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static boolean logged(String text) {
        // True when any captured log message contains the text as a substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.msg.contains(text)) return true;
        return false;
    }
}
