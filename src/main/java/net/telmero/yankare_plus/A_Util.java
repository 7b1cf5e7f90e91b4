package net.telmero.yankare_plus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.util.Locale;

/**
 * Static helpers shared by the activities and fragments. Sizes are worked out from the display
 * metrics, so any Context works, an Application context included.
 */
public class A_Util {

	// True when the push JSON offers a banner image; TopActivity then shows it before starting.
	public static boolean pushIMG = false;

	public static Point getDisplaySize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * The width becomes percent of the screen width and the height width × ratio, where ratio is
	 * the artwork's height / width. The view's own LayoutParams are edited, whatever the parent.
	 */
	public static void set_image_size(Context context, View view, int percent, float ratio) {
		int width = getDisplaySize(context).x * percent / 100;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width, (int)(width * ratio));
		} else {
			lp.width = width;
			lp.height = (int)(width * ratio);
		}
		view.setLayoutParams(lp);
	}

	// The height becomes percent of the screen height; the width is left alone.
	public static void set_height_size(Context context, View view, int percent) {
		int height = getDisplaySize(context).y * percent / 100;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
		} else {
			lp.height = height;
		}
		view.setLayoutParams(lp);
	}

	// null gives "", so callers can chain replace() on DB values.
	public static String low_c(String str) {
		if (str == null) {
			return "";
		}
		return str.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Plays a short sound once: <files>/resources/voice/<name>.mp3 first, then res/raw/<name>.
	 * Nothing plays when neither exists. Each sound has its own player, released when it ends.
	 */
	public static void playSound(Context context, String name) {
		String sound = low_c(name);
		String path = context.getFilesDir().getPath() + "/resources/voice/" + sound + ".mp3";
		MediaPlayer player = null;
		try {
			if (A_File.returnFile(path)) {
				player = new MediaPlayer();
				FileInputStream fis = new FileInputStream(path);
				player.setDataSource(fis.getFD());
				fis.close();
			} else {
				int raw = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
				if (raw == 0) {
					return;
				}
				player = new MediaPlayer();
				player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + raw));
			}
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (player != null) {
				player.release();
			}
		}
	}

	public static void tiny_alert(Context context, String title, String message) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}

	// The listener runs on the positive button only; the negative button just closes the dialog.
	public static void tiny_alert(Context context, String title, String message,
			String positive, String negative, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positive, listener)
				.setNegativeButton(negative, null)
				.show();
	}

	// No analytics SDK is bundled, so the screen view is only logged.
	public static void send_analytics(Context context, String screenName) {
		MyLog.show(context, "send_analytics: " + screenName);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Whether the collab app packageName is installed. The result is also saved under
	 * "addon_" + packageName.
	 */
	public static boolean check_and_write_addon_flg(Context context, String packageName) {
		boolean installed;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		A_Data.saveBooleanData(context, "addon_" + packageName, installed);
		MyLog.show(context, "addon " + packageName + ":" + installed);
		return installed;
	}
}
