package net.telmero.yankare_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OwnClassesTest {

	@Test
	public void twoButtonAlertRunsListenerOnPositiveOnly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] runs = {0};
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				runs[0]++;
			}
		};

		A_Util.tiny_alert(activity, "t", "m", "はい", "いいえ", listener);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, runs[0]);

		A_Util.tiny_alert(activity, "t", "m", "はい", "いいえ", listener);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, runs[0]);
	}

	@Test
	public void crashReportIsSavedPassedOnAndOfferedOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] passed = {null};
		try {
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread t, Throwable e) {
					passed[0] = e;
				}
			});
			RuntimeException crash = new RuntimeException("boom");
			new MyUncaughtExceptionHandler(activity).uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, passed[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}

		MyUncaughtExceptionHandler.showBugReportDialogIfExist(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));

		// The report was deleted, so a second resume offers nothing new.
		MyUncaughtExceptionHandler.showBugReportDialogIfExist(activity);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
