/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.sprite;

import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** A tile sheet sprite (AndEngine's TiledSprite folded in); its size starts as one tile. */
public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private long mAnimationMillis;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
			final ISpriteVertexBufferObject pVertexBufferObject) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObject);
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/** Stored as given, without a range check. */
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	/** Stops on the current tile. */
	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	/** Shows pFrames[i] for pFrameDurations[i] ms each, from the next update on; without loop it ends on the last. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoop = pLoop;
		this.mAnimationMillis = -1;
		this.mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mAnimationRunning) {
			this.mAnimationMillis = this.mAnimationMillis < 0 ? 0 : this.mAnimationMillis + (long) (pSecondsElapsed * 1000);
			long total = 0;
			for (final long duration : this.mFrameDurations) {
				total += duration;
			}
			if (this.mAnimationMillis >= total && !this.mLoop) {
				this.mCurrentTileIndex = this.mFrames[this.mFrames.length - 1];
				this.mAnimationRunning = false;
			} else {
				long time = total > 0 ? this.mAnimationMillis % total : 0;
				int frame = 0;
				while (frame < this.mFrames.length - 1 && time >= this.mFrameDurations[frame]) {
					time -= this.mFrameDurations[frame];
					frame++;
				}
				this.mCurrentTileIndex = this.mFrames[frame];
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
