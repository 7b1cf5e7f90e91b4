package net.telmero.yankare_plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Saves a crash report to a private file, then lets the replaced default handler end the app.
 * On the next start the report is offered once by mail.
 */
public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final String BUG_FILE = "bug_report.txt";
	private static final String MAIL_ADDRESS = "support@app.example";
	private Context context;
	private Thread.UncaughtExceptionHandler default_handler;

	public MyUncaughtExceptionHandler(Context context) {
		// The activity finishes itself soon, so only the application context is kept.
		this.context = context.getApplicationContext();
		default_handler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		String report = "Version: " + A_Util.getVersionName(context) + "\n"
				+ "Device: " + Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")\n\n"
				+ trace.toString();
		try {
			FileOutputStream fos = context.openFileOutput(BUG_FILE, Context.MODE_PRIVATE);
			fos.write(report.getBytes("UTF-8"));
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (default_handler != null) {
			default_handler.uncaughtException(thread, ex);
		}
	}

	/**
	 * The file is deleted as soon as it is read, so a report is offered only once.
	 */
	public static void showBugReportDialogIfExist(final Activity activity) {
		File file = activity.getFileStreamPath(BUG_FILE);
		if (!file.exists()) {
			return;
		}
		String text = "";
		try {
			DataInputStream dis = new DataInputStream(activity.openFileInput(BUG_FILE));
			byte[] buf = new byte[(int) file.length()];
			dis.readFully(buf);
			dis.close();
			text = new String(buf, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		file.delete();

		final String report = text;
		new AlertDialog.Builder(activity)
				.setTitle("不具合レポート")
				.setMessage("前回アプリが異常終了しました。不具合レポートを送信しますか？")
				.setPositiveButton("送信", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("message/rfc822");
						intent.putExtra(Intent.EXTRA_SUBJECT, "不具合レポート");
						intent.putExtra(Intent.EXTRA_EMAIL, new String[]{MAIL_ADDRESS});
						intent.putExtra(Intent.EXTRA_TEXT, report);
						activity.startActivity(Intent.createChooser(intent, "Email:"));
					}
				})
				.setNegativeButton("送信しない", null)
				.show();
	}
}
