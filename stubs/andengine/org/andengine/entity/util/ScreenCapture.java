/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.andengine.entity.Entity;

/**
 * Nothing is rendered, so the capture is a plain grey PNG of the asked size. It is written on the
 * next update of this entity (attached, engine running), then the callback is called.
 */
public class ScreenCapture extends Entity {
	private int mCaptureWidth;
	private int mCaptureHeight;
	private String mFilePath;
	private IScreenCaptureCallback mScreenCaptureCallback;
	private boolean mScreenCapturePending;

	public void capture(final int pCaptureX, final int pCaptureY, final int pCaptureWidth, final int pCaptureHeight,
			final String pFilePath, final IScreenCaptureCallback pScreenCaptureCallback) {
		this.mCaptureWidth = pCaptureWidth;
		this.mCaptureHeight = pCaptureHeight;
		this.mFilePath = pFilePath;
		this.mScreenCaptureCallback = pScreenCaptureCallback;
		this.mScreenCapturePending = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mScreenCapturePending) {
			this.mScreenCapturePending = false;
			try {
				final Bitmap bitmap = Bitmap.createBitmap(this.mCaptureWidth, this.mCaptureHeight, Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(Color.GRAY);
				final OutputStream out = new FileOutputStream(this.mFilePath);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
				}
			} catch (final Exception e) {
				this.mScreenCaptureCallback.onScreenCaptureFailed(this.mFilePath, e);
				return;
			}
			this.mScreenCaptureCallback.onScreenCaptured(this.mFilePath);
		}
	}

	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
