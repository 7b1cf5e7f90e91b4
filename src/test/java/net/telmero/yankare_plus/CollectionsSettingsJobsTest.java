/*
 * Robolectric tests that drive MainActivity from its open menu into the collections, settings and
 * popup fragments. setUp gives each test a fresh process state and copies in the downloaded data.
 * It then starts MainActivity with endEventFlg true and opens the menu, so every test begins with
 * menu_fragment shown. The helpers find fragments by tag and click with a 500 ms looper idle, so
 * transactions and handlers have run before any assertion. A media info provider records every
 * DataSource a player is given, so a test can check which sound was played last.
 */
package net.telmero.yankare_plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import net.telmero.yankare_plus.sys.Sys_getEventClient;
import net.telmero.yankare_plus.sys.Sys_getVoiceClient;
import net.telmero.yankare_plus.sys.Sys_systemBean;
import net.telmero.yankare_plus.sys.Sys_systemClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Jobs J-49..J-62: voice and event collections, settings, and the menu's popups. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsSettingsJobsTest {
    private MainActivity activity;
    private final List<DataSource> sounds = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        // This replaces the provider that freshProcess set. It still answers with mediaInfo's
        // 1-second length, but records each source first.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds.add(ds);
            return AppTestSupport.mediaInfo(ds);
        });
        // The files must be in place before startMain, because the activity reads them while it
        // starts.
        AppTestSupport.installDownloadedData();
        // After an event no greeting plays, so the scene takes touches at once.
        activity = AppTestSupport.startMain(true).get();
        AppTestSupport.openMenu(activity);
        assertNotNull(fragment("menu_fragment"));
    }

    private Fragment fragment(String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    private void click(View v) {
        // performClick returns true only when a click listener is set, so this also checks that
        // the view is wired up.
        assertTrue(v.performClick());
        AppTestSupport.idle(500);
    }

    private ListView list(String tag) {
        return (ListView) fragment(tag).getView().findViewById(R.id.list_view);
    }

    /** The shown row at a list position, scrolled to the top first when it is not on screen. */
    private View row(ListView lv, int pos) {
        // setSelection puts pos at the top, so afterwards pos is usually child 0.
        if (pos < lv.getFirstVisiblePosition() || pos > lv.getLastVisiblePosition()) {
            lv.setSelection(pos);
            AppTestSupport.idle(100);
        }
        // Children are indexed from the first visible row. With first visible 4 and pos 6, this
        // gives child 2.
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int drawableRes(ImageView v) {
        // Expected drawables are compared by the resource id they were inflated from, not by the
        // objects.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The n-th view of a type in a tree (for buttons the layouts give no id). */
    private static <T extends View> T find(View root, Class<T> type, int[] n) {
        // The count sits in a one-element array, so the countdown is shared by the whole
        // depth-first walk. With n = 1, the first match lowers it to 0 and is skipped, and the
        // second match is returned. The result is null when fewer than n + 1 views of that type
        // exist.
        if (type.isInstance(root) && n[0]-- == 0) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, n);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type, int n) {
        // Each call starts its own counter.
        return find(root, type, new int[]{n});
    }

    // ---------------------------------------------------------------- collections

    @Test
    public void j49_j50_characterListOpensVoiceCollection() {
        // The first normal line has been heard and not yet played back here.
        new Sys_getVoiceClient(activity).insertGetData(1, 1, 1);
        click(activity.findViewById(R.id.collection_button));

        ListView chars = list("voice_select_fragment");
        ImageView school = row(chars, 0).findViewById(R.id.image);
        ImageView maid = row(chars, 1).findViewById(R.id.image);
        // The school character's cell uses the active style and the maid's uses the off style, so
        // tapping the maid gives the addon alert and no collection.
        assertEquals(R.drawable.cellschool_style, drawableRes(school));
        assertEquals(R.drawable.cellmaid_off_style, drawableRes(maid));
        click(maid);
        assertEquals("このボイスは服装アドオンで解放されます",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(fragment("voiceCollectionFragment"));

        click(school);
        View screen = fragment("voiceCollectionFragment").getView();
        assertEquals("通常モード", text(screen, R.id.header_title));
        // The single line recorded above gives 1 of the section's 9.
        assertEquals("達成率：1/9 ", text(screen, R.id.head_count));
        ListView voices = list("voiceCollectionFragment");
        assertEquals("おはよう。今日も一日がんばろうね。", text(row(voices, 1), R.id.title));
        assertEquals(View.VISIBLE, row(voices, 1).findViewById(R.id.new_mark).getVisibility());
        // Rows 2 and 8 show the placeholder texts for an unheard line and for an addon-locked
        // line.
        assertEquals(VoiceCollectionFragment.NONEVOICE, text(row(voices, 2), R.id.title));
        assertEquals(VoiceCollectionFragment.ADDONVOICE, text(row(voices, 8), R.id.title));
        assertEquals("ヤンデレモード（共通）", text(row(voices, 10), R.id.title));
        // Row 10 is the next section's header, so it shows its own count.
        assertEquals("達成率：0/7 ", text(row(voices, 10), R.id.count));

        // A line not downloaded plays the bundled dummy voice (raw id pinned in public.xml).
        new File(activity.getFilesDir(), "resources/voice/school_a.mp3").delete();
        click(row(voices, 1));
        assertEquals(DataSource.toDataSource(activity,
                Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.dummy_voice)),
                sounds.get(sounds.size() - 1));
        // Playing a line records its play flag, so the NEW mark is hidden when the row is drawn
        // again.
        assertNotNull(new Sys_getVoiceClient(activity).chkPlayFlg(1, 1, 1));
        assertEquals(View.GONE, row(voices, 1).findViewById(R.id.new_mark).getVisibility());
    }

    @Test
    public void j51_eventCollectionShowsSeenDatesAndDetail() {
        // Two event records are stored before the collection opens: one becomes a seen cell and
        // the other stays locked.
        new Sys_getEventClient(activity).insertGetData(0, 1, 0, 1);
        new Sys_getEventClient(activity).insertGetData(1, 0, 0, 1);
        click(activity.findViewById(R.id.collection_button));
        // tab_1 switches to the event collection, which is shown under eventCollectionFragment.
        click(fragment("voice_select_fragment").getView().findViewById(R.id.tab_1));

        ListView events = list("eventCollectionFragment");
        ImageButton seen = row(events, 1).findViewById(R.id.cell0);
        ImageButton locked = row(events, 1).findViewById(R.id.cell1);
        assertNotNull(seen.getDrawable());
        // A seen cell carries a list tag whose first entry names its event image.
        assertEquals("evd_nok1", ((List<?>) seen.getTag()).get(0));
        assertEquals(R.drawable.com_eventlock, drawableRes(locked));

        // A locked cell leaves the list in place. A seen cell replaces it with the detail under
        // the same tag, and tapping the detail image brings the list back.
        click(locked);
        assertTrue(fragment("eventCollectionFragment") instanceof EventCollectionFragment);
        click(seen);
        Fragment detail = fragment("eventCollectionFragment");
        assertTrue(detail instanceof EventCollectionDetailFragment);
        click(detail.getView().findViewById(R.id.event_image));
        assertTrue(fragment("eventCollectionFragment") instanceof EventCollectionFragment);

        // The seen event-day event replays without counting it again.
        int monthEVCnt = new Sys_systemClient(activity).getBean().monthEVCnt;
        click(row(events, 0).findViewById(R.id.cell0));
        assertNotNull(fragment("event_fragment"));
        // An unchanged monthEVCnt shows that replaying from the collection did not count the event
        // again.
        assertEquals(monthEVCnt, new Sys_systemClient(activity).getBean().monthEVCnt);
    }

    @Test
    public void blankEventCellStartsNothing() {
        click(activity.findViewById(R.id.collection_button));
        click(fragment("voice_select_fragment").getView().findViewById(R.id.tab_1));
        // Section 0 holds the one event day, so its row has an empty second cell.
        click(row(list("eventCollectionFragment"), 0).findViewById(R.id.cell1));
        assertNull(fragment("event_fragment"));
    }

    // ---------------------------------------------------------------- settings

    private ListView openSettings() {
        click(activity.findViewById(R.id.config_button));
        return list("settingFragment");
    }

    /** The settings row with this title. */
    private View setting(ListView lv, String title) {
        for (int i = 0; i < lv.getCount(); i++) {
            // Rows are matched on the adapter's SettingItem title, so off-screen rows are found
            // too, and row() then scrolls them into view.
            if (title.equals(((SettingItem) lv.getItemAtPosition(i)).title)) return row(lv, i);
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void j52_voiceTextSwitchIsSaved() {
        Switch sw = setting(openSettings(), "ボイステキスト表示").findViewById(R.id.switch_button);
        // The switch starts off, and one click saves "voicetext" as true.
        assertFalse(sw.isChecked());
        click(sw);
        assertTrue(A_Data.loadBooleanData(activity, "voicetext", false));
    }

    @Test
    public void j53_playCountsAreShown() {
        Sys_systemClient system = new Sys_systemClient(activity);
        // The counters are set before the settings open, and each one is shown with a 回 suffix.
        system.setData("bootCnt", 12);
        system.setData("tapCnt", 345);
        system.setData("dateCnt", 2);
        system.setData("dateNGCnt", 1);
        ListView lv = openSettings();
        assertEquals("12回", text(setting(lv, "起動回数"), R.id.detail));
        assertEquals("345回", text(setting(lv, "タップ回数"), R.id.detail));
        assertEquals("2回", text(setting(lv, "デート成功回数"), R.id.detail));
        assertEquals("1回", text(setting(lv, "デート失敗回数"), R.id.detail));
    }

    @Test
    public void stickyHeaderFollowsTheTopRowsSection() {
        ListView lv = openSettings();
        lv.setSelection(3); // 起動回数, the first play-data row, at the top
        AppTestSupport.idle(100);
        // The header text follows the section of the top visible row, not the list's first
        // section.
        assertEquals("プレイデータ", text(fragment("settingFragment").getView(), R.id.header_title));
    }

    @Test
    public void j54_creditsOpenAndClose() {
        click(setting(openSettings(), "クレジット"));
        Fragment credit = fragment("creditFragment");
        assertNotNull(credit);
        // The credits layout gives its close button no id, so the first ImageButton in the tree is
        // used.
        click(find(credit.getView(), ImageButton.class, 0));
        assertNull(fragment("creditFragment"));
    }

    @Test
    public void j55_tutorialOpensAndCloses() {
        click(setting(openSettings(), "チュートリアル"));
        Fragment tutorial = fragment("tutlialFragment");
        assertTrue(tutorial instanceof TutlialFragment);
        click(tutorial.getView().findViewById(R.id.close));
        assertNull(fragment("tutlialFragment"));
    }

    @Test
    public void j56_redownloadRemovesImagesAndClearsAnUnnamedBooking() throws Exception {
        // An image file and a booking (dateFlg 1, dateTime 2, no saved date text) are set up so
        // that the redownload has something to delete and clear.
        File head = new File(activity.getFilesDir(), "resources/image/07_nomal.png");
        head.getParentFile().mkdirs();
        assertTrue(head.createNewFile() || head.exists());
        Sys_systemClient system = new Sys_systemClient(activity);
        system.setData("dateFlg", 1);
        system.setData("dateTime", 2);
        click(setting(openSettings(), "データ再ダウンロード"));
        assertFalse(head.exists());
        // Redownload also sets bootFirstFlg and starts InitViewActivity.
        assertTrue(A_Data.loadBooleanData(activity, "bootFirstFlg", false));
        Sys_systemBean bean = system.getBean();
        assertEquals(0, bean.dateFlg);
        assertEquals(0, bean.dateTime);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InitViewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void redownloadKeepsABookingWithDateText() {
        // When date text is saved under "dateTime", the same redownload keeps the booking's
        // dateFlg at 1.
        A_Data.saveStringData(activity, "dateTime", "明日の夜");
        new Sys_systemClient(activity).setData("dateFlg", 1);
        click(setting(openSettings(), "データ再ダウンロード"));
        assertEquals(1, new Sys_systemClient(activity).getBean().dateFlg);
    }

    @Test
    public void j57_supportMailIsSent() {
        click(setting(openSettings(), "お問い合わせ"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail goes out through a chooser, and the actual ACTION_SEND intent is carried in
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void j58_privacyPolicyOpensOutside() {
        click(setting(openSettings(), "プライバシーポリシー"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://privacy.example/policy.html", view.getDataString());
    }

    @Test
    public void j59_versionAndDbVersionAreShown() {
        ListView lv = openSettings();
        assertEquals(A_Util.getVersionName(activity), text(setting(lv, "バージョン"), R.id.detail));
        // The DB version row shows a fixed string rather than the app version.
        assertEquals("1-20151116", text(setting(lv, "DBバージョン"), R.id.detail));
    }

    @Test
    public void j60_settingsClose() {
        openSettings();
        click(fragment("settingFragment").getView().findViewById(R.id.back_button));
        assertNull(fragment("settingFragment"));
    }

    // ---------------------------------------------------------------- popups

    @Test
    public void j61_promotionPopupAndStoreLink() {
        // The promotion is the first child of the sub menu layout, with no id of its own.
        View promo = ((ViewGroup) activity.findViewById(R.id.layout_sub_menu)).getChildAt(0);
        click(promo);
        // In the popup, the second ImageButton only closes it. The first opens a market link and
        // finishes the activity.
        click(find(fragment("popMoecallFragment").getView(), ImageButton.class, 1));
        assertNull(fragment("popMoecallFragment"));
        click(promo);
        click(find(fragment("popMoecallFragment").getView(), ImageButton.class, 0));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void j62_webPopupOpensAndCloses() {
        click(activity.findViewById(R.id.info_mark));
        Fragment web = fragment("webFragment");
        assertTrue(web instanceof WebFragment);
        // The web popup's close control is in WebFragment's own view, and clicking it removes
        // webFragment.
        click(web.getView().findViewById(R.id.close));
        assertNull(fragment("webFragment"));
    }
}
