/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;

/** A plain View (no GL surface) that passes its touches, in camera coordinates, to the engine. */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		if (this.mEngine == null) {
			return false;
		}
		final Camera camera = this.mEngine.getCamera();
		final float scaleX = this.getWidth() > 0 ? camera.getWidth() / this.getWidth() : 1;
		final float scaleY = this.getHeight() > 0 ? camera.getHeight() / this.getHeight() : 1;
		this.mEngine.onTouchEvent(pEvent.getActionMasked(), camera.getXMin() + pEvent.getX() * scaleX,
				camera.getYMin() + pEvent.getY() * scaleY);
		return true;
	}
}
