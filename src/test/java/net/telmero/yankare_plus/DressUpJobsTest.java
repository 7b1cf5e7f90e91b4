/*
 * Drives the dress-up screen of MainActivity through Robolectric. Before each test, setUp starts
 * the game without the greeting, opens the menu, and taps the cloth button, so each test begins on
 * the top list of the cloth fragment. The helpers find that fragment's ListView, build a row's
 * MenuButton from the adapter and click it. They then read the current outfit from the last
 * tb_sysChara row, and read what MainScene draws from one of its fields by reflection. download
 * writes a small PNG under files/resources/image and stores the item with state 2, which a part
 * needs before it can be worn. Alerts, toasts and started intents are read through Robolectric
 * shadows.
 */
package net.telmero.yankare_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;

import net.telmero.yankare_plus.sys.Sys_charaBean;
import net.telmero.yankare_plus.sys.Sys_charaClient;
import net.telmero.yankare_plus.sys.Sys_getClothClient;
import net.telmero.yankare_plus.sys.Sys_systemClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Dress-up (J-41..J-48): Menu > cloth button, then the list rows, background, back and camera buttons. */
@RunWith(RobolectricTestRunner.class)
public class DressUpJobsTest {
    private MainActivity activity;
    private MainScene scene;
    private Sys_charaClient chara;
    private Sys_getClothClient owned;

    @Before
    public void setUp() throws Exception {
        // Order matters here: reset the app state, install the downloaded resource data, then
        // start MainActivity on top of it.
        AppTestSupport.freshProcess();
        AppTestSupport.installDownloadedData();
        activity = AppTestSupport.startMain(true).get();     // no greeting: touch is on at once
        // The scene is kept so that shown() can read its drawn part names.
        scene = (MainScene) activity.getEngine().getScene();
        chara = new Sys_charaClient(activity);
        owned = new Sys_getClothClient(activity);
        // A user taps on once the menu has paused the engine.
        AppTestSupport.openMenu(activity);
        assertTrue(activity.isGamePaused());
        // The tap happens only once the engine is paused, and idle(200) lets the queued fragment
        // work run before list() looks up the fragment.
        activity.findViewById(R.id.cloth_button).performClick();
        AppTestSupport.idle(200);
    }

    private ListView list() {
        // Looks up the fragment by its tag on every call, so each call sees the fragment that is
        // current after a tap.
        return (ListView) fragment("clothFragment").getView().findViewById(R.id.menu_list);
    }

    private Fragment fragment(String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** The icons of the rows now listed. */
    private List<String> icons() {
        List<String> names = new ArrayList<>();
        // Each item is a ClothMenuItem, and the list is compared by the imagePath of each item.
        for (int i = 0; i < list().getCount(); i++) names.add(((ClothMenuItem) list().getItemAtPosition(i)).imagePath);
        return names;
    }

    /** The row's MenuButton, as ClothMenuItemAdapter builds it. */
    private View button(int row) {
        ListView list = list();
        // Passing null as convertView asks the adapter for a newly built row for the list as it
        // stands now, rather than a row view already on screen.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.icon);
    }

    /** Taps rows one after another, each in the list the previous tap left. */
    private void tap(int... rows) {
        // Each index is looked up in the list left by the previous click. For example, tap(4, 1)
        // is row 4 of the top list, then row 1 of the list that row opened.
        for (int row : rows) button(row).performClick();
    }

    private Sys_charaBean worn() {
        ArrayList<Sys_charaBean> all = chara.getAllData();
        // The last row of tb_sysChara is taken as the current outfit.
        return all.get(all.size() - 1);
    }

    /** The part name the scene draws, after an engine tick. */
    private String shown(String part) throws Exception {
        // idle(200) lets the engine tick, so the scene has picked up the change before its field
        // is read.
        AppTestSupport.idle(200);
        return (String) AppTestSupport.field(scene, part);
    }

    /** An item's own download: its image under files/resources/image, then state 2. */
    private void download(int id, String image) throws Exception {
        // An 8 by 8 ARGB bitmap compressed to PNG is enough for the image file to exist.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "resources/image/" + image + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The state is written only after the file exists, so the item is both recorded as
        // downloaded and present on disk.
        owned.insertGetData(id, 2);
    }

    private String latestAlert() {
        // Only the most recent alert is read, so each check must come right after the tap that
        // should raise it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void topListOpensEachPartListAndBackRowReturns() {
        List<String> top = Arrays.asList("cloth_headbtn", "cloth_eyebtn", "cloth_eyebrowbtn", "cloth_clothbtn",
                "cloth_accessorybtn", "cloth_resetbtn");
        assertEquals(top, icons());
        List<List<String>> parts = Arrays.asList(
                Arrays.asList("cloth_backBtn", "ic_hair_nomal_1", "ic_hair_short_1", "ic_hair_long_1"),
                Arrays.asList("cloth_backBtn", "02_color_1", "02_color_2"),
                Arrays.asList("cloth_backBtn", "02_color_1", "02_color_2"),
                Arrays.asList("cloth_backBtn", "ic_sailor1a", "ic_sailor1b", "ic_maid", "ic_miko", "ic_collab"),
                Arrays.asList("cloth_backBtn", "ic_ribbon_1", "ic_glasses_2"));
        // For each of the first five top rows: open it and compare its icons, require the back
        // row's button to have a drawable, then tap back and expect the top list again.
        for (int row = 0; row < parts.size(); row++) {
            tap(row);
            assertEquals(parts.get(row), icons());
            assertNotNull(((MenuButton) button(0)).getDrawable());   // the back row's icon
            tap(0);
            assertEquals(top, icons());
        }
        // Row 5 changes nothing yet; it only raises a confirm alert, which resetOnlyAfterYes
        // answers.
        tap(5);
        assertEquals("颯くんの服装をデフォルトに戻しますか？", latestAlert());
    }

    @Test
    public void hairStyleOpensItsColoursAndColourIsWornDroppingUnfitAccessory() throws Exception {
        owned.insertGetData(1011, 2);           // the pair the maid outfit brings opens the glasses
        // Rows 4 and 2 open the glasses list, and its row 1 is refused with an alert instead of
        // being worn.
        tap(4, 2, 1);
        assertEquals("ストアからダウンロードすると手に入ります。", latestAlert()); // the other pair
        tap(2);                                 // glasses (layer 2): accessory category 2 does not fit long hair (3)
        // The owned glasses are worn in accessory layer 2.
        assertEquals(1011, worn().accessory2);
        // Back twice reaches the top list, then row 0 opens hair and row 3 is the long hair, which
        // is not owned yet.
        tap(0, 0, 3);                           // long hair, not owned
        assertEquals("購入すると手に入ります。", latestAlert());
        // With 2020 downloaded and 2021 only bought, the long hair row now opens a list with both
        // colours.
        owned.insertGetData(2020, 2);
        owned.insertGetData(2021, 1);           // bought, not downloaded
        tap(0, 0, 3);
        assertEquals(Arrays.asList("cloth_backBtn", "ic_hair_long_1", "ic_hair_long_2"), icons());
        tap(2);
        assertEquals("このカラーはアドオンで追加できます", latestAlert());
        // Tapping the colour that is bought but not downloaded raises an alert and leaves the
        // front hair at 2000.
        assertEquals(2000, worn().flontHair);
        // Once the image file exists, the same tap wears 2021 in front and 8021 behind, and drops
        // the glasses, so the scene draws trans in layer 2.
        download(2021, "02_long_2");
        tap(2);
        assertEquals(2021, worn().flontHair);
        assertEquals(8021, worn().backHair);
        assertEquals(0, worn().accessory2);
        assertEquals("02_long_2", shown("fronthair"));
        assertEquals("trans", shown("accessory_2"));
    }

    @Test
    public void hairRowOpensTheColoursOfItsOwnCategoryNotOfItsRow() {
        // Adding 10 to every hair category makes a row's position differ from its category, so row
        // 1 must still open the colours of its own item's category.
        A_DB.getInstance(activity).getWritableDatabase().execSQL("UPDATE tb_cloth_hair SET category = category + 10");
        tap(0, 1);
        assertEquals(Arrays.asList("cloth_backBtn", "ic_hair_nomal_1", "ic_hair_nomal_2"), icons());
    }

    @Test
    public void eyeEyebrowAndClothAreWornAndClothSetsVoiceCharacter() throws Exception {
        download(5010, "05_nomal_2");
        download(4010, "04_nomal_2");
        download(3010, "03_maid");
        // Each part list is opened from the top list, and row 2 (row 3 for cloth) is the
        // downloaded item; the recorded ID and the drawn image are both checked.
        tap(1, 2);
        assertEquals(5010, worn().eye);
        assertEquals("05_nomal_2", shown("eye"));
        tap(0, 2, 2);
        assertEquals(4010, worn().eyebrow);
        assertEquals("04_nomal_2", shown("eyebrow"));
        tap(0, 3, 3);
        assertEquals(3010, worn().cloth);
        // Wearing cloth 3010 also writes charaBase 2 in tb_system, which is the base that the
        // voice lookups take.
        assertEquals(2, new Sys_systemClient(activity).getBean().charaBase);
        assertEquals("03_maid", shown("cloth"));
    }

    @Test
    public void ownedPartWithoutItsImageIsRefused() throws Exception {
        // The item is recorded as downloaded, but its image is deleted, so the refusal must come
        // from the missing file and not from the stored state.
        owned.insertGetData(3010, 2);
        new File(activity.getFilesDir(), "resources/image/03_maid.png").delete();
        tap(3, 3);
        assertEquals("このアイテムはデータが存在しません。「ストア」から再ダウンロードをしてください", latestAlert());
        // The refused tap leaves both the cloth at 3000 and charaBase at 1.
        assertEquals(3000, worn().cloth);
        assertEquals(1, new Sys_systemClient(activity).getBean().charaBase);
    }

    @Test
    public void accessoryIsWornInItsLayerAndSecondTapTakesItOff() throws Exception {
        tap(4, 1);                              // ribbons, layer 1
        assertEquals(Arrays.asList("cloth_backBtn", "ic_ribbon_1", "ic_ribbon_2"), icons());
        tap(1);
        assertEquals(1000, worn().accessory1);
        assertEquals("01_ribbon_1", shown("accessory_1"));
        // A second tap on the worn ribbon takes it off: the ID goes to 0 and the layer draws
        // trans.
        tap(1);
        assertEquals(0, worn().accessory1);
        assertEquals("trans", shown("accessory_1"));
    }

    @Test
    public void resetOnlyAfterYes() throws Exception {
        download(3010, "03_maid");
        // The taps are: cloth list row 3 (maid), back, accessory list row 1 (ribbons), row 1 (red
        // ribbon), then back to the top list.
        tap(3, 3, 0, 4, 1, 1, 0);               // maid cloth and red ribbon
        assertEquals("01_ribbon_1", shown("accessory_1"));
        tap(5);
        // Answering No must leave both the outfit and charaBase as they were.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3010, worn().cloth);
        assertEquals(2, new Sys_systemClient(activity).getBean().charaBase);
        tap(5);
        answer(DialogInterface.BUTTON_POSITIVE);
        Sys_charaBean bean = worn();
        // Yes restores every part: no accessories, and 2000, 3000, 4000, 5000 and 8000 for front
        // hair, cloth, eyebrow, eye and back hair.
        assertEquals(Arrays.asList(0, 0, 0, 2000, 3000, 4000, 5000, 8000), Arrays.asList(bean.accessory1,
                bean.accessory2, bean.accessory3, bean.flontHair, bean.cloth, bean.eyebrow, bean.eye, bean.backHair));
        assertEquals(1, new Sys_systemClient(activity).getBean().charaBase);
        assertEquals("03_sailor1a", shown("cloth"));
        assertEquals("trans", shown("accessory_1"));
    }

    private void answer(int button) {
        // Clicks the given button on the latest alert, then idles so the handler's work can
        // finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppTestSupport.idle(100);
    }

    @Test
    public void backgroundTapHidesControlsAndNextShowsThem() {
        View background = fragment("clothFragment").getView().findViewById(R.id.relativeLayout1);
        View camera = activity.findViewById(R.id.camera_button);
        background.performClick();
        AppTestSupport.idle(500);
        // The first background tap fades the controls to alpha 0 and the second brings them back
        // to 1, as seen on the camera button's animation.
        assertEquals(0f, alphaAtEnd(camera.getAnimation()), 0f);
        background.performClick();
        AppTestSupport.idle(500);
        assertEquals(1f, alphaAtEnd(camera.getAnimation()), 0f);
    }

    private static float alphaAtEnd(Animation animation) {
        Transformation t = new Transformation();
        // Asking for the transformation one millisecond after start plus duration gives the final
        // alpha, whenever the animation began.
        animation.getTransformation(animation.getStartTime() + animation.getDuration() + 1, t);
        return t.getAlpha();
    }

    @Test
    public void closeReturnsToMenu() {
        activity.findViewById(R.id.back_button).performClick();
        AppTestSupport.idle(200);
        // After back, the tagged cloth fragment is gone, the menu fragment is visible, and the
        // engine stays paused.
        assertNull(fragment("clothFragment"));   // the menu replaces it
        assertTrue(fragment("menu_fragment").isVisible());
        assertTrue(activity.isGamePaused());
    }

    @Test
    public void cameraSharesTheCaptureThroughFileProvider() {
        activity.findViewById(R.id.camera_button).performClick();
        AppTestSupport.idle(500);
        // The camera tap must start a chooser that wraps an ACTION_SEND with a PNG, text, and a
        // stream URI from the app's provider authority.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://goo.gl/u0iawD"));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("net.telmero.yankare_plus.provider", uri.getAuthority());
        // The capture is written to tmp.png in the external files directory and must not be empty.
        File png = new File(activity.getExternalFilesDir(null), "tmp.png");
        assertTrue(png.length() > 0);
    }

    @Test
    public void failedCaptureShowsToast() {
        // A directory at the tmp.png path makes the write fail, so the result must be a toast and
        // no started activity.
        assertTrue(new File(activity.getExternalFilesDir(null), "tmp.png").mkdirs());   // not writable as a file
        activity.findViewById(R.id.camera_button).performClick();
        AppTestSupport.idle(500);
        assertEquals("FAILED capturing Screenshot !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
