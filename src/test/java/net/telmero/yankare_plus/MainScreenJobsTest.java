/*
 * Drives MainActivity's main screen the way a user does, by touching the engine scene, clicking
 * views in fragments found by tag, and feeding sensor events and visualizer captures. It then
 * checks the saved system bean, the voice history tables and which fragments are shown. Each test
 * first calls start, which the helpers scene, tapChara, text and shown need because they read
 * controller and activity. The app's work runs on real-time timers, so tests pump the looper with
 * await or settle until a condition holds or time runs out.
 */
package net.telmero.yankare_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.audiofx.Visualizer;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.telmero.yankare_plus.sys.Sys_systemBean;
import net.telmero.yankare_plus.sys.Sys_systemClient;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVisualizer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** The main screen's jobs (J-14..J-27) on MainActivity as TopActivity starts it, driven as the user does. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Null until start runs; tearDown checks it so tests that never start the screen are skipped
     * there.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Used both to seed saved values before start and to read back what the app saved, through
     * saved().
     */
    private Sys_systemClient system;

    @Before
    public void setUp() throws Exception {
        // Each test needs an empty voice history and freshly installed data; the assertions of
        // exactly 1 or 0 rows in tb_getVoice depend on it.
        AppTestSupport.freshProcess();
        AppTestSupport.installDownloadedData();
        system = new Sys_systemClient(AppTestSupport.context());
    }

    /** Leaves the screen, which cancels its pending timer, so nothing of this test reaches the next. */
    @After
    public void tearDown() {
        // Skipped when no activity was started or it is already finishing.
        if (controller != null && !activity.isFinishing()) controller.pause().stop();
    }

    /**
     * endEventFlg true starts the screen as right after a date event, which suppresses the
     * greeting (see noGreetingAfterAnEvent), so most tests pass true to get a screen that takes
     * touches at once.
     */
    private MainScene start(boolean endEventFlg) {
        controller = AppTestSupport.startMain(endEventFlg);
        activity = controller.get();
        return scene();
    }

    private MainScene scene() {
        // The engine's current scene must be the MainScene; the cast fails otherwise.
        return (MainScene) activity.getEngine().getScene();
    }

    private Sys_systemBean saved() {
        return system.getBean();
    }

    /** Runs the looper until cond holds; the app's java.util.Timer delays pass in real time. */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        AppTestSupport.waitFor(cond, 10000);
        // If waitFor returns after 10000 ms without the condition, this assertion fails the test
        // rather than letting it continue.
        assertTrue(cond.getAsBoolean());
    }

    /** Lets a line, its cut-ins and the app's timers run out. */
    private static void settle(long realMillis) throws InterruptedException {
        // Pumps the looper in 50 ms steps with a 10 ms real sleep between them, for the given
        // wall-clock time, so work the app's timer threads post in real time is picked up.
        long end = System.currentTimeMillis() + realMillis;
        while (System.currentTimeMillis() < end) {
            AppTestSupport.idle(50);
            Thread.sleep(10);
        }
    }

    private static int count(String sql, String... args) {
        // Runs a single-value query on the app's own database through the A_DB instance and
        // narrows the long result to int.
        return (int) DatabaseUtils.longForQuery(A_DB.getInstance(AppTestSupport.context()).getReadableDatabase(), sql, args);
    }

    /** Lines recorded in the voice collection with this timing (tb_voice_school category). */
    private static int heard(int timing) {
        // Joins each history row to its line on NO, mode and charaBase and filters by category;
        // for example heard(5) counts body-tap lines, heard(6) the lines for the lower touch point
        // and heard(7) shake lines.
        return count("SELECT COUNT(*) FROM tb_getVoice g JOIN tb_voice_school v ON v.NO = g.baseNo"
                + " AND v.mode = g.mode AND v.charaBase = g.charaBase WHERE v.category = ?", String.valueOf(timing));
    }

    private Fragment shown(String tag) {
        Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment that is added but hidden or not yet resumed counts as not shown, so await
        // keeps polling until it is really on screen.
        return f != null && f.isResumed() && !f.isHidden() ? f : null;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A touch on the character, at a point of its 512x909 artwork. */
    private void tapChara(float ax, float ay) {
        MainScene s = scene();
        // per converts artwork pixels to scene units: a base sprite drawn 1024 wide gives per = 2,
        // so artwork point (200, 100) is touched at (base.x + 400, base.y + 200).
        float per = s.base.getWidth() / 512f;
        AppTestSupport.touchScene(activity, s.base.getX() + ax * per, s.base.getY() + ay * per);
    }

    private void tapBody() {
        // This point gives a category 5 line; (200, 350) gives category 6, as
        // tapsPlayLinesCountAndWaitForTheVoice checks.
        tapChara(200, 100);
    }

    private void tapMenuButton() {
        MainScene s = scene();
        float per = s.base.getWidth() / 512f;
        // x is 40 artwork pixels from the scene's left edge, not from the sprite; y is 74 artwork
        // pixels above the sprite's bottom less the ad height. For example per 2, base y 0, height
        // 1818 and g_ad_height 100 give y = 1818 - 100 - 148 = 1570.
        AppTestSupport.touchScene(activity, 40 * per, s.base.getY() + s.base.getHeight() - activity.g_ad_height - 74 * per);
    }

    private int cutIns() throws Exception {
        int n = 0;
        // Reads the scene's private AndEngine child list by reflection; cut-ins are scene children
        // while they show, so this count rises to 1 and drops back to 0 when they end.
        for (Object child : (ArrayList<?>) AppTestSupport.field(scene(), "mChildren")) {
            if (child instanceof CutInView) n++;
        }
        return n;
    }

    // J-14
    @Test
    public void greetingPlaysALineOfTheHourAndRecordsIt() throws Exception {
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Maps the hour to a greeting category: 5 to 10 gives 1, 11 to 17 gives 2, 18 to 23 gives
        // 3, and 0 to 4 gives 4; for example 03:00 expects category 4.
        int timing = h >= 5 && h < 11 ? 1 : h >= 11 && h < 18 ? 2 : h >= 18 ? 3 : 4;
        MainScene scene = start(false);
        // Touch is blocked while the greeting plays and released only once it ends, which the last
        // await checks.
        assertTrue(scene.is_not_touch());
        await(() -> count("SELECT COUNT(*) FROM tb_getVoice") == 1);
        assertEquals(1, heard(timing));
        await(() -> !scene.is_not_touch());
    }

    // J-14, after a date event
    @Test
    public void noGreetingAfterAnEvent() throws Exception {
        MainScene scene = start(true);
        // After an event the screen takes touches at once; settle then gives the real-time timers
        // 2.5 s to play anything before the empty history is checked.
        assertFalse(scene.is_not_touch());
        settle(2500);
        assertEquals(0, count("SELECT COUNT(*) FROM tb_getVoice"));
    }

    // J-25
    @Test
    public void voiceTextShowsTheLineInTheTextFrame() throws Exception {
        // Saved before start, so the screen reads the voice-text setting as it starts.
        A_Data.saveBooleanData(AppTestSupport.context(), "voicetext", true);
        start(false);
        await(() -> !text(R.id.textview).isEmpty());
        // The greeting is the only history row, so the joined query returns exactly its text.
        assertEquals(DatabaseUtils.stringForQuery(A_DB.getInstance(AppTestSupport.context()).getReadableDatabase(),
                "SELECT v.voicetext FROM tb_getVoice g JOIN tb_voice_school v ON v.NO = g.baseNo"
                + " AND v.mode = g.mode AND v.charaBase = g.charaBase", null), text(R.id.textview));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_frame).getVisibility());
        // When the line ends the text is cleared and the frame hidden, not removed.
        await(() -> text(R.id.textview).isEmpty());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.text_frame).getVisibility());
    }

    // J-15, J-16
    @Test
    public void tapsPlayLinesCountAndWaitForTheVoice() throws Exception {
        MainScene scene = start(true);
        tapBody();
        // The first tap is counted and records one body line.
        assertEquals(1, saved().tapCnt);
        assertEquals(1, heard(5));
        tapBody();
        // A tap while the voice still plays is ignored: the count stays 1.
        assertEquals(1, saved().tapCnt);
        await(() -> !scene.is_not_touch());
        tapChara(200, 350);
        // Once the voice has ended, the lower touch point counts as tap 2 and records a category 6
        // line.
        assertEquals(2, saved().tapCnt);
        assertEquals(1, heard(6));
    }

    // J-15: the 20th tap invites only when no date is booked
    @Test
    public void twentiethTapWithADateBookedPlaysAnOrdinaryLine() throws Exception {
        // Seeds 19 taps so the next is the 20th; dateFlg 1 marks a booked date, so no date
        // invitation appears and a category 5 line plays instead.
        system.setData("tapCnt", 19);
        system.setData("dateFlg", 1);
        MainScene scene = start(true);
        tapBody();
        assertEquals(1, heard(5));
        await(() -> !scene.is_not_touch());
        assertNull(activity.getFragmentManager().findFragmentByTag("select_date_fragment"));
    }

    // J-17
    @Test
    public void loveQuestionChangesLoveByTheAnswerThenChecksTheMode() throws Exception {
        // With 6 saved taps, the next tap brings the love question; loveCnt 6 plus the 2 from the
        // first answer gives 8.
        system.setData("tapCnt", 6);
        system.setData("loveCnt", 6);
        MainScene scene = start(true);
        tapBody();
        await(() -> shown("select_fragment") != null);
        assertEquals("大好き", text(R.id.select_0));
        assertEquals("別に", text(R.id.select_2));
        activity.findViewById(R.id.select_0).performClick();
        assertEquals(1, cutIns());
        assertEquals(8, saved().loveCnt);
        // Right after the answer mode is saved as 2; the wait then sees it change to 1 once the
        // mode check runs after the cut-in.
        assertEquals(2, saved().mode);
        await(() -> saved().mode == 1);
        await(() -> !scene.is_not_touch());
    }

    // J-17: love stays within 0..10
    @Test
    public void loveIsCappedAtTen() throws Exception {
        system.setData("tapCnt", 6);
        system.setData("loveCnt", 9);
        start(true);
        tapBody();
        await(() -> shown("select_fragment") != null);
        activity.findViewById(R.id.select_0).performClick();
        // 9 + 2 would give 11; the saved value stops at 10.
        assertEquals(10, saved().loveCnt);
    }

    // J-18
    @Test
    public void personalitySwitchesToTheHighestSubCountWithItsCutIn() throws Exception {
        // With love at 1 and the two higher sub-counts tied at 4, start alone switches
        // personality; the asserts pin the outcome: mode 5, SY_yandere_subcnt 0, I_yandere_subcnt
        // kept at 4, SY_yandere_cnt 1 and one cut-in.
        system.setData("loveCnt", 1);
        system.setData("yandere1_subcnt", 1);
        system.setData("yandere2_subcnt", 4);
        system.setData("yandere3_subcnt", 4);
        start(true);
        Sys_systemBean b = saved();
        assertEquals(5, b.mode);
        assertEquals(0, b.SY_yandere_subcnt);
        assertEquals(4, b.I_yandere_subcnt);
        assertEquals(1, b.SY_yandere_cnt);
        assertEquals(1, cutIns());
        // The cut-in is removed within 4000 ms of looper time.
        AppTestSupport.idle(4000);
        assertEquals(0, cutIns());
    }

    // J-18: out of the switch band a switched personality goes back
    @Test
    public void switchedPersonalityGoesBackWhenLoveLeavesTheBand() throws Exception {
        // Mode 5 with love at 5 is outside the switch band, so start returns the mode to 2, again
        // with one cut-in.
        system.setData("mode", 5);
        system.setData("loveCnt", 5);
        start(true);
        assertEquals(2, saved().mode);
        assertEquals(1, cutIns());
    }

    // J-19
    @Test
    public void dateAnswerBooksTheSlotAndShowsThePopup() throws Exception {
        // 19 saved taps and no booking, so the 20th tap brings the date invitation.
        system.setData("tapCnt", 19);
        MainScene scene = start(true);
        tapBody();
        await(() -> shown("select_date_fragment") != null);
        View slot = activity.findViewById(R.id.select_0);
        // Each slot button's tag holds its slot index, which is saved as dateTime.
        int tag = Integer.parseInt(slot.getTag().toString());
        slot.performClick();
        Sys_systemBean b = saved();
        assertEquals(1, b.dateFlg);
        assertEquals(tag, b.dateTime);
        // The literal string "null" marks an empty dateSelTime (see declineClearsTheBooking), so
        // any other value means a time was saved.
        assertNotEquals("null", b.dateSelTime);
        await(() -> shown("popup_fragment") != null);
        String booked = A_Data.loadStringData(AppTestSupport.context(), "dateTime");
        assertEquals(booked, text(R.id.time));
        // Start hour by slot index: tag 1 gives 07, so the booked text must read like "MM月DD日
        // 07時00分 〜 ...59分".
        int from = new int[] {0, 7, 12, 16, 19}[tag];
        assertTrue(booked, booked.matches("\\d\\d月\\d\\d日 " + String.format("%02d", from) + "時00分 〜 .*59分"));
        ViewGroup panel = (ViewGroup) ((ViewGroup) shown("popup_fragment").getView()).getChildAt(0);
        // Clicking the panel's third child dismisses the popup and hands touch back to the scene.
        panel.getChildAt(2).performClick();
        AppTestSupport.idle(100);
        assertNull(activity.getFragmentManager().findFragmentByTag("popup_fragment"));
        assertFalse(scene.is_not_touch());
    }

    // J-19: decline
    @Test
    public void declineClearsTheBooking() throws Exception {
        system.setData("tapCnt", 19);
        // Seeds an earlier booking so the decline has something to clear.
        system.setData("dateTime", 3);
        system.setDateTime("dateSelTime", "2020-01-01 10:00:00");
        MainScene scene = start(true);
        tapBody();
        await(() -> shown("select_date_fragment") != null);
        // The third choice declines: flag, slot and selection time all return to their empty
        // values and no popup follows.
        activity.findViewById(R.id.select_2).performClick();
        Sys_systemBean b = saved();
        assertEquals(0, b.dateFlg);
        assertEquals(0, b.dateTime);
        assertEquals("null", b.dateSelTime);
        await(() -> !scene.is_not_touch());
        assertNull(activity.getFragmentManager().findFragmentByTag("popup_fragment"));
    }

    // J-20
    @Test
    public void personalityPromptAnswerAddsToItsSubCount() throws Exception {
        // 8 saved taps, so the next tap brings the personality prompt.
        system.setData("tapCnt", 8);
        MainScene scene = start(true);
        tapBody();
        await(() -> shown("select_chara_fragment") != null);
        // The second choice adds 1 to SY_yandere_subcnt only; the mode stays 2 afterwards.
        activity.findViewById(R.id.select_1).performClick();
        assertEquals(1, saved().SY_yandere_subcnt);
        assertEquals(0, saved().SO_yandere_subcnt);
        await(() -> !scene.is_not_touch());
        assertEquals(2, saved().mode);
    }

    // J-21, J-26
    @Test
    public void menuOpensPausedAndItsDateButtonShowsTheBookedDate() throws Exception {
        String booked = "01月02日 07時00分 〜 01月02日 11時59分";
        // The booked text is saved before start; the popup must show it verbatim.
        A_Data.saveStringData(AppTestSupport.context(), "dateTime", booked);
        start(true);
        tapMenuButton();
        await(() -> shown("menu_fragment") != null);
        // Opening the menu hides the nend view and pauses the game.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.nend).getVisibility());
        await(() -> activity.isGamePaused());
        activity.findViewById(R.id.date_button).performClick();
        await(() -> shown("popup_fragment") != null);
        assertEquals(booked, text(R.id.time));
    }

    // J-22
    @Test
    public void lockSwitchesTheSpriteAndStopsTheLoveQuestion() throws Exception {
        system.setData("tapCnt", 6);
        MainScene scene = start(true);
        // A touch at scene point (10, 10) opens the lock confirmation; its positive button saves
        // charalock and swaps the lock sprite's texture to com_charalock.png.
        AppTestSupport.touchScene(activity, 10, 10);
        AppTestSupport.idle(200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
        assertTrue(A_Data.loadBooleanData(AppTestSupport.context(), "charalock", false));
        assertSame(activity.getResourceUtil().getTextureRegion("com_charalock.png"),
                ((Sprite) AppTestSupport.field(scene, "charalock_base_sprite")).getTextureRegion());
        // This is the 7th tap, which would otherwise bring the love question; locked, the count
        // still rises but, after 600 ms, no question shows and touch stays free.
        tapBody();
        assertEquals(7, saved().tapCnt);
        settle(600);
        assertFalse(scene.is_not_touch());
        assertNull(activity.getFragmentManager().findFragmentByTag("select_fragment"));
    }

    // J-23
    @Test
    public void shakePlaysALineWithoutCountingATap() throws Exception {
        SensorManager sm = (SensorManager) AppTestSupport.context().getSystemService(android.content.Context.SENSOR_SERVICE);
        // The accelerometer is added before start so the activity finds it when it registers its
        // listener.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accelerometer);
        start(true);
        // Sixteen flat readings and then one with z = 30; that jump counts as a shake, plays a
        // category 7 line and leaves tapCnt at 0.
        for (int i = 0; i < 17; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {0, 0, i < 16 ? 0 : 30}).build());
        }
        assertEquals(1, heard(7));
        assertEquals(0, saved().tapCnt);
    }

    // J-24
    @Test
    public void mouthMovesWithTheVoiceAndEyesBlinkEveryFiveSeconds() throws Exception {
        MainScene scene = start(true);
        AnimatedSprite eye = (AnimatedSprite) AppTestSupport.field(scene, "eye_sprite");
        // Measures from start of the screen to the first blink on Robolectric's uptime clock,
        // which must land in (4000, 5000] ms.
        long started = SystemClock.uptimeMillis();
        await(eye::isAnimationRunning);
        long blinkAfter = SystemClock.uptimeMillis() - started;
        assertTrue("" + blinkAfter, blinkAfter > 4000 && blinkAfter <= 5000);

        tapBody();
        // The tap starts a voice, which enables the activity's Visualizer.
        Visualizer visualizer = (Visualizer) AppTestSupport.field(activity, "mVisualizer");
        assertTrue(visualizer.getEnabled());
        ShadowVisualizer sv = shadowOf(visualizer);
        AnimatedSprite mouth = (AnimatedSprite) AppTestSupport.field(scene, "mouth_sprite");
        sv.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                // A nonzero first FFT byte counts as sound: the capture starts the mouth
                // animation.
                fft[0] = 1;
                return Visualizer.SUCCESS;
            }
        });
        sv.triggerDataCapture();
        assertTrue(mouth.isAnimationRunning());
        // A source that fills nothing, captured after a real 320 ms pause, stops the mouth
        // animation.
        sv.setSource(new ShadowVisualizer.VisualizerSource() {
        });
        Thread.sleep(320);
        sv.triggerDataCapture();
        assertFalse(mouth.isAnimationRunning());
    }

    // J-27
    @Test
    public void leavingSavesTheLastPlayedTime() throws Exception {
        start(true);
        // Pausing and stopping saves lastDay as "yyyy-MM-dd HH:mm:ss"; the actual value is the
        // failure message.
        controller.pause().stop();
        assertTrue(saved().lastDay, saved().lastDay.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
