/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mTickMillis = 1000 / pFramesPerSecond;
	}
}
