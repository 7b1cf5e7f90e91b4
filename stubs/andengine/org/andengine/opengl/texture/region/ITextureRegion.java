/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
