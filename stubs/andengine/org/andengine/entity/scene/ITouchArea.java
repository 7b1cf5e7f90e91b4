/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.scene;

public interface ITouchArea {
	/** pX/pY in scene coordinates. */
	boolean contains(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	/** pAction is a MotionEvent action; returns true when the touch is consumed. */
	boolean onAreaTouched(int pAction, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
