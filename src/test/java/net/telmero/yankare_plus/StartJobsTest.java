/*
 * Drives InitViewActivity the way the launcher starts it, and then the TopActivity it opens. The
 * tests cover the first-boot tutorial, the start button, boot counting, the crash-report offer,
 * removal of a collaboration cloth, the microphone request, date bookings and event days. State
 * lives in the app's database and preferences, read back through sys and A_Data. book() moves the
 * default time zone, and launching can change the uncaught-exception handler, so both are captured
 * per instance and restored in tearDown. launch, shownEvent and playThrough chain together: start
 * the app, open the event, and tap through it until the MainActivity intent appears.
 */
package net.telmero.yankare_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import net.telmero.yankare_plus.sys.Sys_charaClient;
import net.telmero.yankare_plus.sys.Sys_getClothClient;
import net.telmero.yankare_plus.sys.Sys_systemBean;
import net.telmero.yankare_plus.sys.Sys_systemClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import stubs.server.GameServer;

/** First boot, the start screen and the events it opens, from InitViewActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Captured when JUnit creates the instance for each test, so tearDown can undo the zone book()
     * sets.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Restored afterwards so a handler set by a test, or installed during launch, does not carry
     * into later tests.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    private Sys_systemClient sys;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        // No push image, whether or not another test class has the server stand-in running.
        GameServer.down("app.publisher.example");
        // Created after freshProcess, so it works on the state that call prepares.
        sys = new Sys_systemClient(AppTestSupport.context());
        // Granted by default so only the microphone test, which denies it explicitly, sees a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        GameServer.down();
        TimeZone.setDefault(zone);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void tutorialPagesSnapAndClose() throws Exception {
        InitViewActivity init = Robolectric.buildActivity(InitViewActivity.class).setup().get();
        TextView indicator = init.findViewById(R.id.indicator);
        // Without installDownloadedData this is a first boot, so the tutorial pages show; the
        // filled indicator text marks that they are ready, waiting up to 30 s.
        AppTestSupport.waitFor(() -> indicator.getText().length() > 0, 30000);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog()); // the download offer, over the pages
        assertEquals("　●　○　○　○　○　○　○　", indicator.getText().toString());

        HorizontalScrollView pages = init.findViewById(R.id.horizontalScrollView1);
        int width = A_Util.getDisplaySize(init).x;
        // Scrolling to 1.7 page widths and lifting the finger must snap to the nearest page, two
        // widths. For example, a width of 480 scrolls to 816 and should settle at 960, with the
        // filled dot moving to the third place.
        pages.scrollTo(width * 17 / 10, 0);
        touchUp(pages);
        AppTestSupport.idle(200);
        // computeScroll is called by hand after each 16 ms idle, so the smooth scroll advances
        // step by step to its end within about 480 ms.
        for (int frame = 0; frame < 30; frame++) { // the frames the display would draw
            AppTestSupport.idle(16);
            pages.computeScroll();
        }
        assertEquals(width * 2, pages.getScrollX());
        assertEquals("　○　○　●　○　○　○　○　", indicator.getText().toString());

        find(init, Button.class, "閉じる").performClick();
        assertEquals(View.INVISIBLE, pages.getVisibility());
    }

    @Test
    public void startButtonOpensTop() throws Exception {
        // Installed data plus a cleared bootFirstFlg skip the tutorial, so the start button shows.
        AppTestSupport.installDownloadedData();
        A_Data.saveBooleanData(AppTestSupport.context(), "bootFirstFlg", false);
        InitViewActivity init = Robolectric.buildActivity(InitViewActivity.class).setup().get();
        Button start = init.findViewById(R.id.start_button);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(TopActivity.class.getName(),
                shadowOf(init).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void normalStartCountsBootAndClearsEventFlagOnNewDay() throws Exception {
        AppTestSupport.installDownloadedData();
        // A lastDay of yesterday makes this start a new day, which should count a boot and clear
        // getEventFlg.
        sys.setDateTime("lastDay", format(daysFromNow(-1)));
        A_Data.saveBooleanData(AppTestSupport.context(), "getEventFlg", true);

        TopActivity top = launch();
        find(top, Button.class, "スタート").performClick();
        Intent main = shadowOf(top).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Defaulting to true makes the assertion fail if the extra is missing.
        assertFalse(main.getBooleanExtra("endEventFlg", true));
        assertEquals(1, ((Sys_systemBean) main.getSerializableExtra("systemBean")).bootCnt);
        assertEquals(1, sys.getBean().bootCnt);
        // firstDay holds the string "null" until the first counted boot stores a time.
        assertFalse(sys.getBean().firstDay.equals("null"));
        assertFalse(A_Data.loadBooleanData(top, "getEventFlg", false));
        assertTrue(top.isFinishing());
    }

    @Test
    public void crashIsOfferedOnceOnNextStart() throws Exception {
        AppTestSupport.installDownloadedData();
        List<Throwable> passedOn = new ArrayList<>();
        // Installed before launch, so any handler the app sets afterwards is expected to pass the
        // crash on to this one.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        launch();
        // Remembered so the crash offer can be told apart from any dialog shown by the first
        // start.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        Throwable crash = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, passedOn.get(passedOn.size() - 1));

        TopActivity next = launch();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer != before && offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
        // The positive button opens a chooser whose wrapped intent carries the crash message in
        // its text.
        Intent chooser = shadowOf(next).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));

        launch();
        // A third start shows no new dialog, so the offer appears only once per crash.
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void collabClothFollowsItsApp() throws Exception {
        AppTestSupport.installDownloadedData();
        PackageManager pm = AppTestSupport.context().getPackageManager();
        PackageInfo collab = new PackageInfo();
        collab.packageName = "com.example.collab";
        collab.applicationInfo = new ApplicationInfo();
        collab.applicationInfo.packageName = collab.packageName;
        // With the collaboration package installed, launching grants cloth 3030.
        shadowOf(pm).installPackage(collab);
        Sys_getClothClient owned = new Sys_getClothClient(AppTestSupport.context());

        launch();
        assertTrue(owned.chkGetData(3030));

        Sys_charaClient chara = new Sys_charaClient(AppTestSupport.context());
        // Wearing that cloth with character base 3 means its removal must reset both: cloth to
        // 3000 and charaBase to 1.
        chara.setData("cloth", 3030);
        sys.setData("charaBase", 3);
        shadowOf(pm).deletePackage(collab.packageName);
        launch();
        assertEquals("データを削除しました",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(owned.chkGetData(3030));
        assertEquals(3000, chara.getAllData().get(0).cloth);
        assertEquals(1, sys.getBean().charaBase);
    }

    @Test
    public void microphoneAskedThenToastAfterRefusal() throws Exception {
        AppTestSupport.installDownloadedData();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // Denied with no rationale, so the first start requests RECORD_AUDIO and shows no toast.
        TopActivity first = launch();
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowToast.getLatestToast());

        // Refused: the system now asks for a rationale instead of a prompt.
        shadowOf(AppTestSupport.context().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        TopActivity second = launch();
        // Once a rationale is due, the app shows a toast instead of asking again.
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("マイクを許可"));
    }

    @Test
    public void bookedDateInItsSlotPlaysTheDate() throws Exception {
        AppTestSupport.installDownloadedData();
        // Slot 2 is the 12–16 window, and the clock is set to 13:xx, so the booked date is due
        // now.
        book(2, 13); // 12-16 slot, now 13:xx
        TopActivity top = launch();
        EventFragment event = shownEvent(top);
        Sys_systemBean during = sys.getBean();
        assertEquals(1, during.dateCnt);
        // The love count is 8 here; the locked-character test, starting from the same installed
        // data, keeps it at 5.
        assertEquals(8, during.loveCnt);
        assertEquals(1, during.mode);
        // Both rows, eventNo 1 and 2, are marked as seen with dateFlg.
        assertEquals(2, count("SELECT * FROM tb_getEvent WHERE dateFlg = 1 AND eventNo IN (1, 2)"));

        // After the date plays, the booking must be cleared and MainActivity told the event ended.
        Intent main = playThrough(top, event);
        assertBookingCleared();
        assertTrue(main.getBooleanExtra("endEventFlg", false));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        AppTestSupport.idle(500);
        assertEquals(1, sys.getBean().mode); // the mode the date set stays
    }

    @Test
    public void missedDateLowersLoveToItsFloorMode() throws Exception {
        AppTestSupport.installDownloadedData();
        sys.setData("loveCnt", 2);
        sys.setData("mode", 4);
        // 20:xx falls after the slot, so the date counts as missed: dateNGCnt rises and love drops
        // from 2 to 0.
        book(2, 20); // 12-16 slot, now 20:xx
        TopActivity top = launch();
        EventFragment event = shownEvent(top);
        Sys_systemBean during = sys.getBean();
        assertEquals(1, during.dateNGCnt);
        assertEquals(0, during.loveCnt);
        assertEquals(7, during.mode); // the row for love 0, not for 2 - 5

        Intent main = playThrough(top, event);
        assertBookingCleared();
        Robolectric.buildActivity(MainActivity.class, main).setup();
        AppTestSupport.idle(500);
        assertEquals(7, sys.getBean().mode);
    }

    @Test
    public void unreadableDateTimeStartsAnOrdinaryGame() throws Exception {
        AppTestSupport.installDownloadedData();
        book(2, 13);
        // A slash-separated value without seconds, unlike what format() writes, so it cannot be
        // read. The start then plays no date and opens an ordinary game.
        sys.setDateTime("dateSelTime", "2026/12/16 13:00");
        TopActivity top = launch();
        find(top, Button.class, "スタート").performClick();
        Intent main = shadowOf(top).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra("endEventFlg", true));
    }

    @Test
    public void lockedCharacterKeepsLoveAndModeOnDate() throws Exception {
        AppTestSupport.installDownloadedData();
        // charalock still counts the date in dateCnt but leaves loveCnt at 5 and mode at 2.
        A_Data.saveBooleanData(AppTestSupport.context(), "charalock", true);
        book(2, 13);
        TopActivity top = launch();
        find(top, Button.class, "スタート").performClick();
        AppTestSupport.idle(100);
        Sys_systemBean during = sys.getBean();
        assertEquals(1, during.dateCnt);
        assertEquals(5, during.loveCnt);
        assertEquals(2, during.mode);
    }

    @Test
    public void eventDayPlaysOnceADay() throws Exception {
        AppTestSupport.installDownloadedData();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 matches the month numbering the table uses;
        // this makes event 1 fall on today.
        A_DB.getInstance(AppTestSupport.context()).getWritableDatabase().execSQL(
                "UPDATE tb_event SET month = ?, day = ? WHERE NO = 1",
                new Object[] { today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE) });

        sys.setDateTime("lastDay", format(daysFromNow(-1))); // yesterday's start, on an event day too
        A_Data.saveBooleanData(AppTestSupport.context(), "getEventFlg", true);

        TopActivity top = launch();
        EventFragment event = shownEvent(top);
        assertEquals(1, sys.getBean().monthEVCnt);
        assertEquals(1, count("SELECT * FROM tb_getEvent WHERE monthFlg = 1 AND eventNo = 1"));
        Intent first = playThrough(top, event);
        assertTrue(first.getBooleanExtra("endEventFlg", false));
        // Running MainActivity through pause and stop stores today as lastDay, so the next start
        // is the same day.
        ActivityController<MainActivity> day = Robolectric.buildActivity(MainActivity.class, first).setup();
        AppTestSupport.idle(500);
        day.pause().stop(); // saves today as lastDay

        TopActivity again = launch();
        find(again, Button.class, "スタート").performClick();
        Intent main = shadowOf(again).getNextStartedActivity();
        assertFalse(main.getBooleanExtra("endEventFlg", true));
        // The second start neither replays the event nor counts it again.
        assertEquals(1, sys.getBean().monthEVCnt);
    }

    /** Books a date for the given slot, made yesterday (as J-19 does), with the clock's hour moved to the given one. */
    private void book(int slot, int hour) {
        // Computes a GMT offset that makes the local hour equal hour while minutes stay as in UTC.
        // For example, UTC 5 and hour 13 give ((8 % 24) + 24) % 24 = 8, so GMT+08:00. UTC 22 gives
        // 15, which is above 12, so it becomes -9, GMT-09:00. The offset always stays within
        // -11..+12.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((hour - utc) % 24 + 24) % 24;
        if (offset > 12) offset -= 24;
        // %+03d always writes a sign and two digits, for example "+08" or "-09", the form GMT time
        // zone IDs take.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        sys.setData("dateFlg", 1);
        sys.setData("dateTime", slot);
        // Formatted after the zone change, so yesterday is written in the shifted local time.
        sys.setDateTime("dateSelTime", format(daysFromNow(-1)));
        // The preference marks the booking; assertBookingCleared expects it emptied afterwards.
        A_Data.saveStringData(AppTestSupport.context(), "dateTime", "booked");
    }

    private void assertBookingCleared() {
        Sys_systemBean after = sys.getBean();
        assertEquals(0, after.dateFlg);
        assertEquals(0, after.dateTime);
        // A cleared time is stored as the string "null", not as SQL null.
        assertEquals("null", after.dateSelTime);
        assertEquals("", A_Data.loadStringData(AppTestSupport.context(), "dateTime", ""));
    }

    /** The event TopActivity shows on start: its background, and the first line's voice playing. */
    private static EventFragment shownEvent(TopActivity top) throws Exception {
        // Starting with a due event opens EventFragment under the tag "event_fragment" instead of
        // starting MainActivity.
        find(top, Button.class, "スタート").performClick();
        AppTestSupport.idle(100);
        EventFragment event = (EventFragment) top.getFragmentManager().findFragmentByTag("event_fragment");
        assertNotNull(((ImageView) event.getView().findViewById(R.id.event_image)).getDrawable());
        Animation cover = event.getView().findViewById(R.id.front).getAnimation(); // the black cover fades off
        Transformation shade = new Transformation();
        // Evaluating the cover's animation now and one second later shows it fully transparent by
        // then, so the fade lasts at most a second.
        cover.getTransformation(AnimationUtils.currentAnimationTimeMillis(), shade);
        cover.getTransformation(AnimationUtils.currentAnimationTimeMillis() + 1000, shade);
        assertEquals(0f, shade.getAlpha(), 0f);
        // The voice player is a private field, read by reflection.
        Field voice = EventFragment.class.getDeclaredField("g_voice_player");
        voice.setAccessible(true);
        assertTrue(((MediaPlayer) voice.get(event)).isPlaying());
        // Three seconds later the first line's text must be showing.
        AppTestSupport.idle(3000);
        assertTrue(((TextView) event.getView().findViewById(R.id.textview)).getText().length() > 0);
        return event;
    }

    /**
     * Taps the event's cover as a reader does: each tap shows the next line, and after the last
     * line the next scene (or the end) follows a second later, until the host opens MainActivity.
     */
    private static Intent playThrough(TopActivity top, EventFragment event) throws Exception {
        TextView text = event.getView().findViewById(R.id.textview);
        View front = event.getView().findViewById(R.id.front);
        // Up to 50 taps. A tap that leaves the text unchanged means the last line was reached, so
        // the loop waits for the scene change or the end. Otherwise it taps on.
        for (int i = 0; i < 50; i++) {
            String shown = text.getText().toString();
            touchUp(front);
            AppTestSupport.idle(3000);
            if (text.getText().toString().equals(shown)) {
                Thread.sleep(1200); // the event's own timer
                AppTestSupport.idle(3000);
                // A started activity means the event has ended and the host has opened
                // MainActivity.
                Intent next = shadowOf(top).getNextStartedActivity();
                if (next != null) return next;
            }
        }
        throw new AssertionError("the event did not end");
    }

    /** InitViewActivity as the launcher starts it, and the TopActivity it opens after the push check. */
    private static TopActivity launch() throws Exception {
        InitViewActivity init = Robolectric.buildActivity(InitViewActivity.class).setup().get();
        Intent[] top = new Intent[1];
        // The one-element array lets the lambda store the intent it finds while waiting up to 30 s
        // for the push check to open TopActivity.
        AppTestSupport.waitFor(() -> (top[0] = shadowOf(init).getNextStartedActivity()) != null, 30000);
        assertNotNull(top[0]);
        return Robolectric.buildActivity(TopActivity.class, top[0]).setup().get();
    }


    private static void touchUp(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (10, 10) form a tap. On the tutorial pages, the up is
        // what starts the snap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static <T extends TextView> T find(Activity activity, Class<T> type, String text) {
        T found = find(activity.getWindow().getDecorView(), type, text);
        assertNotNull(text, found);
        return found;
    }

    /**
     * Depth-first search that returns the first view, in child order, of the given type whose text
     * matches character for character. It returns null when nothing matches; the Activity overload
     * turns that into a failure named after the text.
     */
    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText())) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int count(String sql) {
        // Only the number of matching rows is used; the cursor is closed before returning.
        Cursor c = A_DB.getInstance(AppTestSupport.context()).getReadableDatabase().rawQuery(sql, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static Calendar daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        // DAY_OF_YEAR arithmetic rolls across month and year ends.
        c.add(Calendar.DAY_OF_YEAR, days);
        return c;
    }

    private static String format(Calendar c) {
        // Uses the default time zone at call time, so it follows any zone book() has set.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }
}
