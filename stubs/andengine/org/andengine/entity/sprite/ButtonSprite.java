/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.sprite;

import android.view.MotionEvent;

import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;

/** Two states, normal and pressed: DOWN presses, UP while pressed clicks. */
public class ButtonSprite extends Sprite {
	private final ITextureRegion mNormalTextureRegion;
	private final ITextureRegion mPressedTextureRegion;
	private boolean mPressed;
	private OnClickListener mOnClickListener;

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion,
			final ITextureRegion pPressedTextureRegion, final ISpriteVertexBufferObject pVertexBufferObject) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObject);
		this.mNormalTextureRegion = pNormalTextureRegion;
		this.mPressedTextureRegion = pPressedTextureRegion;
	}

	public boolean isPressed() {
		return this.mPressed;
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		this.mOnClickListener = pOnClickListener;
	}

	@Override
	public boolean onAreaTouched(final int pAction, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final boolean wasPressed = this.mPressed;
		// AndEngine releases the button when a touch moves off it; this stub never checks the
		// position, so a pressed button stays pressed until an action other than DOWN or MOVE
		// arrives.
		this.setPressed(pAction == MotionEvent.ACTION_DOWN || (pAction == MotionEvent.ACTION_MOVE && wasPressed));
		if (pAction == MotionEvent.ACTION_UP && wasPressed && this.mOnClickListener != null) {
			this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return true;
	}

	private void setPressed(final boolean pPressed) {
		this.mPressed = pPressed;
		this.mTextureRegion = pPressed ? this.mPressedTextureRegion : this.mNormalTextureRegion;
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
