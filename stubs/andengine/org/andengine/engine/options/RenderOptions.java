/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mDithering;

	public RenderOptions setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
		return this;
	}
}
