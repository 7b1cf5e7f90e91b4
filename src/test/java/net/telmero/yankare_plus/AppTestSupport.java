package net.telmero.yankare_plus;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.telmero.yankare_plus.sys.Sys_systemClient;

import org.andengine.entity.sprite.ButtonSprite;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** Test host: a fresh install with the downloaded data in place, and the activities as the app starts them. */
final class AppTestSupport {
    /** The files the server stand-in zips into resources.zip (a top-level resources/ folder). */
    static final Path DOWNLOAD = Paths.get("stubs/server/files/download/resources");

    private AppTestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new process: no shared DB connection or push flag left from another test; voices last 1 s. */
    static void freshProcess() throws Exception {
        closeDatabase();
        A_Util.pushIMG = false;
        ShadowMediaPlayer.setMediaInfoProvider(AppTestSupport::mediaInfo);
        A_DB.setDatabase(context());
    }

    /** Ends the shared connection, as a new process would start without it. */
    static void closeDatabase() throws Exception {
        Field f = A_DB.class.getDeclaredField("instance");
        f.setAccessible(true);
        DBHelper helper = (DBHelper) f.get(null);
        if (helper != null) helper.close();
        f.set(null, null);
    }

    static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        return new ShadowMediaPlayer.MediaInfo(1000, 0);
    }

    /** The state after the first-boot download: resources.zip's files unpacked into the files folder. */
    static void installDownloadedData() throws Exception {
        File files = context().getFilesDir();
        try (Stream<Path> all = Files.walk(DOWNLOAD)) {
            for (Path p : (Iterable<Path>) all::iterator) {
                File to = new File(files, DOWNLOAD.relativize(p).toString());
                if (Files.isDirectory(p)) to.mkdirs();
                else Files.copy(p, to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** MainActivity as TopActivity starts it: the saved systemBean and endEventFlg. */
    static ActivityController<MainActivity> startMain(boolean endEventFlg) {
        Intent intent = new Intent(context(), MainActivity.class);
        intent.putExtra("systemBean", new Sys_systemClient(context()).getBean());
        intent.putExtra("endEventFlg", endEventFlg);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(500);
        return c;
    }

    /** Lets the main looper's clock run, so handlers, the engine and local broadcasts go on. */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper while the app's threads and java.util.Timer delays go on in real time, until done holds or realMillis pass. */
    static void waitFor(BooleanSupplier done, long realMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + realMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(20);
            Thread.sleep(10);
        }
    }

    /** A private field of o, declared by its class or a superclass. */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c == Object.class) throw e;
            }
        }
    }

    /** A finger down and up on the render view at a point of the scene (camera coordinates). */
    static void touchScene(MainActivity a, float x, float y) {
        View v = a.findViewById(R.id.renderview);
        float sx = v.getWidth() / (float) MainActivity.camera_width;
        float sy = v.getHeight() / (float) MainActivity.camera_height;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x * sx, y * sy, 0));
    }

    /** The scene's menu button, touched; the menu then pauses the engine 0.5 s later, on a java.util.Timer. */
    static void openMenu(MainActivity a) throws Exception {
        ButtonSprite b = (ButtonSprite) field(a.getEngine().getScene(), "button_sprite");
        touchScene(a, b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
        waitFor(a::isGamePaused, 2000);
    }
}
