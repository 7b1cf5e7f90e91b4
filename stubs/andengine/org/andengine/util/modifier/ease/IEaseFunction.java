/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Progress 0..1 after pSecondsElapsed of pDuration. */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
