/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.opengl.texture.region;

/** A sheet of columns x rows tiles; its size is the size of one tile. */
public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(final ITextureRegion pSheet, final int pTileColumns, final int pTileRows) {
		super(pSheet.getWidth() / pTileColumns, pSheet.getHeight() / pTileRows);
	}
}
