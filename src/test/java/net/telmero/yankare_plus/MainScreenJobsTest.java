package net.telmero.yankare_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.telmero.yankare_plus.sys.Sys_systemClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** The main screen's jobs (J-14..J-27), driven as the user does, on MainActivity as TopActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private MainActivity activity;
    private Sys_systemClient system;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        AppTestSupport.installDownloadedData();
        system = new Sys_systemClient(AppTestSupport.context());
    }

    private MainScene start(boolean endEventFlg) {
        activity = AppTestSupport.startMain(endEventFlg).get();
        return scene();
    }

    private MainScene scene() {
        return (MainScene) activity.getEngine().getScene();
    }

    /** Runs the looper until cond holds; the app's java.util.Timer delays pass in real time. */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            AppTestSupport.idle(20);
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }

    private static int count(String sql) {
        Cursor c = A_DB.return_cursor(AppTestSupport.context(), sql);
        int n = c.isAfterLast() ? 0 : c.getInt(0);
        A_DB.close_db(c);
        return n;
    }

    private static String text(int id) {
        return ((TextView) MainActivity.g_activity.findViewById(id)).getText().toString();
    }

    @Test
    public void greetingPlaysTheLineOfTheHourAndRecordsIt() throws Exception {
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int timing = h >= 5 && h < 11 ? 1 : h >= 11 && h < 18 ? 2 : h >= 18 ? 3 : 4;
        start(false);
        await(() -> count("SELECT COUNT(*) FROM tb_getVoice") == 1);
        assertEquals(1, count("SELECT COUNT(*) FROM tb_getVoice g JOIN tb_voice_school v ON v.NO = g.baseNo"
                + " AND v.mode = g.mode AND v.charaBase = g.charaBase WHERE v.category = " + timing));
    }
}
