package net.telmero.yankare_plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubs.server.GameServer;

/**
 * Starts the app as a phone's launcher does, with the server stand-in running, and shows its first
 * screen: a screenshot in the build folder and the texts and buttons on the console. No checks.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        GameServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity app = Robolectric.buildActivity(InitViewActivity.class, launch).setup().get();
        for (int i = 0; i < 60; i++) { // 3 s for the push check and the screen to settle
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        View screen = app.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        System.out.println("Screen: " + app.getClass().getSimpleName());
        print(screen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            View box = dialog.getWindow().getDecorView();
            canvas.translate((shot.getWidth() - box.getWidth()) / 2f, (shot.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
            System.out.println("Dialog:");
            print(box);
        }
        // the build folder: the one that holds the server stand-in's certificate
        File file = new File(new File(System.getProperty("stubs.server.dir", "target/server")).getParentFile(),
                "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof Button ? "  [button] " : "  ";
            System.out.println(kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
