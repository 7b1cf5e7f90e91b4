/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.util.modifier.ease;

public class EaseCubicInOut implements IEaseFunction {
	private static EaseCubicInOut INSTANCE;

	private EaseCubicInOut() {
	}

	public static EaseCubicInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCubicInOut();
		}
		return INSTANCE;
	}

	/** Cubic in the first half, mirrored in the second: 0.75 gives 0.9375. */
	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float percentage = pSecondsElapsed / pDuration;
		if (percentage < 0.5f) {
			final float t = 2 * percentage;
			return 0.5f * t * t * t;
		}
		final float t = 2 * percentage - 2;
		return 0.5f + 0.5f * (1 + t * t * t);
	}
}
