/*
 * Runs the first-start download in InitViewActivity and the push image on the start screen, using
 * GameServer and the request log it writes. setUp resets the process, starts GameServer and calls
 * down() with no hosts, and tearDown calls down() again. Each test marks the hosts it needs to
 * fail by calling down() with their names. The download tests tap the offer's button through
 * startDownload. They then poll with waitFor, for up to ten seconds, for either the start button
 * or a new alert.
 */
package net.telmero.yankare_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.GameServer;

/** The first start's download and the push image, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirstBootTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        GameServer.start();
        GameServer.down();
    }

    @After
    public void tearDown() {
        GameServer.down();
    }

    @Test
    public void downloadFallsBackToMirrorAndShowsStart() throws Exception {
        GameServer.down("downloads.example");
        // The log length is saved before the activity starts, and the later read skips that many
        // characters, so the check sees only this test's requests.
        File log = new File(System.getProperty("stubs.server.dir"), "server.log");
        long logged = log.length();
        InitViewActivity init = Robolectric.buildActivity(InitViewActivity.class).setup().get();
        startDownload();
        Button start = init.findViewById(R.id.start_button);
        AppTestSupport.waitFor(() -> start.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Files must land in the image, text and voice folders under resources.
        assertTrue(new File(init.getFilesDir(), "resources/image/09_nomal.png").isFile());
        assertTrue(new File(init.getFilesDir(), "resources/text/evd_nok.txt").isFile());
        assertTrue(new File(init.getFilesDir(), "resources/voice/school_a.mp3").isFile());
        String requests = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).substring((int) logged);
        // With the first host down, the log must show a successful fetch of the archive from the
        // mirror host.
        assertTrue(requests, requests.contains("200 GET https://mirror.example/yandere_kareshi/resources.zip"));
    }

    @Test
    public void failedDownloadOfNewDataOffersStartWithTheOldData() throws Exception {
        // Data is already installed and new_download is set, so even with both hosts down the test
        // expects the start button instead of a retry.
        AppTestSupport.installDownloadedData();
        A_Data.saveBooleanData(AppTestSupport.context(), "new_download", true);
        GameServer.down("downloads.example", "mirror.example");
        InitViewActivity init = Robolectric.buildActivity(InitViewActivity.class).setup().get();
        startDownload();
        Button start = init.findViewById(R.id.start_button);
        AppTestSupport.waitFor(() -> start.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, start.getVisibility());
    }

    @Test
    public void bothHostsFailingOffersRetry() throws Exception {
        GameServer.down("downloads.example", "mirror.example");
        InitViewActivity init = Robolectric.buildActivity(InitViewActivity.class).setup().get();
        AlertDialog offer = startDownload();
        // Waits until the latest alert is no longer the offer; the new alert is the retry dialog.
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer, 10000);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("通信状態が悪いためダウンロードがキャンセルされました。通信状況の良いところで再度ダウンロードしてください。",
                shadowOf(retry).getMessage().toString());
        assertEquals("ダウンロード開始", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // After the retry alert, the start button stays invisible.
        assertEquals(View.INVISIBLE, init.findViewById(R.id.start_button).getVisibility());
    }

    @Test
    public void pushListShowsPushImageOnStartScreen() throws Exception {
        AppTestSupport.installDownloadedData();
        // With bootFirstFlg false, the test waits for A_Util.pushIMG rather than tapping a
        // download offer.
        A_Data.saveBooleanData(AppTestSupport.context(), "bootFirstFlg", false);
        InitViewActivity init = Robolectric.buildActivity(InitViewActivity.class).setup().get();
        AppTestSupport.waitFor(() -> A_Util.pushIMG, 10000);
        assertTrue(A_Util.pushIMG);
        Intent next = shadowOf(init).getNextStartedActivity(); // check_next starts the game itself
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());

        TopActivity top = Robolectric.buildActivity(TopActivity.class, next).setup().get();
        // The start handler is called directly with a null view.
        top.on_click_start(null);
        ImageView push = top.findViewById(R.id.push_image);
        AppTestSupport.waitFor(() -> push.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, push.getVisibility());
        // The push image's bitmap must be 240 pixels wide.
        assertEquals(240, ((BitmapDrawable) push.getDrawable()).getBitmap().getWidth());
    }

    /** Taps 'ダウンロード開始' on the first start's offer and returns that dialog. */
    private static AlertDialog startDownload() {
        // The offer must already be the latest alert when this is called, so it fails if setup
        // showed no dialog.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        Button ok = offer.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("ダウンロード開始", ok.getText().toString());
        ok.performClick();
        return offer;
    }

}
