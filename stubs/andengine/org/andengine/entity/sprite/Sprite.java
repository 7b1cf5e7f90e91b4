/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Sprite extends Entity implements ITouchArea {
	protected float mWidth;
	protected float mHeight;
	protected ITextureRegion mTextureRegion;
	private final ISpriteVertexBufferObject mVertexBufferObject;
	private int mBlendFunctionSource;
	private int mBlendFunctionDestination;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pVertexBufferObject) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObject);
	}

	/** The scale centre starts at the middle of the initial size. */
	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion,
			final ISpriteVertexBufferObject pVertexBufferObject) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureRegion = pTextureRegion;
		this.mVertexBufferObject = pVertexBufferObject;
		this.setScaleCenter(pWidth * 0.5f, pHeight * 0.5f);
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	/** Not in AndEngine itself (the app was built on a patched engine): swaps the region, keeps the size. */
	public void setTextureRegion(final ITextureRegion pTextureRegion) {
		this.mTextureRegion = pTextureRegion;
	}

	public ISpriteVertexBufferObject getVertexBufferObject() {
		return this.mVertexBufferObject;
	}

	/** Visible and inside the size; alpha does not matter. */
	@Override
	public boolean contains(final float pX, final float pY) {
		// AndEngine's contains ignores visibility, so hidden sprites there still receive touches;
		// this stub turns them away.
		if (!this.mVisible) {
			return false;
		}
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final int pAction, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
