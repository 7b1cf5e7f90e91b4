package net.telmero.yankare_plus;

import static org.junit.Assert.*;

import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CollectionsSettingsJobsTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        AppTestSupport.installDownloadedData();
        activity = AppTestSupport.startMain(false).get();
        openMenu();
    }

    /** Menu > the scene's menu button, touched on the render view. */
    private void openMenu() throws Exception {
        MainScene scene = (MainScene) activity.getEngine().getScene();
        Field f = MainScene.class.getDeclaredField("button_sprite");
        f.setAccessible(true);
        ButtonSprite b = (ButtonSprite) f.get(scene);
        View rv = activity.findViewById(R.id.renderview);
        Camera cam = activity.getEngine().getCamera();
        float x = (b.getX() + b.getWidth() / 2 - cam.getXMin()) * rv.getWidth() / cam.getWidth();
        float y = (b.getY() + b.getHeight() / 2 - cam.getYMin()) * rv.getHeight() / cam.getHeight();
        System.out.println("rv " + rv.getWidth() + "x" + rv.getHeight() + " b " + b.getX() + "," + b.getY() + " " + b.getWidth() + " cam " + cam.getWidth() + "x" + cam.getHeight() + " x,y " + x + "," + y);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.idle(1000);
    }

    private Fragment fragment(String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void explore() {
        assertNotNull(fragment("menu_fragment"));
        activity.findViewById(R.id.collection_button).performClick();
        AppTestSupport.idle(500);
        assertNotNull(fragment("voice_select_fragment"));
        ListView lv = (ListView) fragment("voice_select_fragment").getView().findViewById(R.id.list_view);
        System.out.println("children " + lv.getChildCount() + " " + lv.getWidth() + "x" + lv.getHeight());
    }
}
