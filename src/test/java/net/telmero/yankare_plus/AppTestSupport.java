package net.telmero.yankare_plus;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import net.telmero.yankare_plus.sys.Sys_systemClient;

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
        Field f = A_DB.class.getDeclaredField("instance");
        f.setAccessible(true);
        DBHelper helper = (DBHelper) f.get(null);
        if (helper != null) helper.close();
        f.set(null, null);
        A_Util.pushIMG = false;
        ShadowMediaPlayer.setMediaInfoProvider(AppTestSupport::mediaInfo);
        A_DB.setDatabase(context());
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

    /** Ends a voice: its player reports completion as the host does when the sound is over. */
    static void complete(MediaPlayer player) {
        ShadowMediaPlayer sp = org.robolectric.Shadows.shadowOf(player);
        sp.invokeCompletionListener();
    }
}
