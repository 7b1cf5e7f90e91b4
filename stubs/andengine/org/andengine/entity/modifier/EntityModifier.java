/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** A modifier of fixed duration: onStart once, then onStep per update with the eased progress. */
public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mStarted;
	/**
	 * Never cleared: unlike AndEngine's modifiers, this one has no reset() to run it again and
	 * tells no listener when it finishes.
	 */
	private boolean mFinished;

	protected EntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mEaseFunction = pEaseFunction;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onStart(pItem);
		}
		float used = pSecondsElapsed;
		if (this.mSecondsElapsed + pSecondsElapsed >= this.mDuration) {
			used = this.mDuration - this.mSecondsElapsed;
			this.mSecondsElapsed = this.mDuration;
			this.mFinished = true;
		} else {
			this.mSecondsElapsed += pSecondsElapsed;
		}
		float percentage = 1;
		if (this.mDuration > 0) {
			percentage = this.mEaseFunction == null ? this.mSecondsElapsed / this.mDuration
					: this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		}
		this.onStep(pItem, used, percentage);
		return used;
	}

	protected void onStart(final IEntity pItem) {
	}

	protected abstract void onStep(IEntity pItem, float pSecondsUsed, float pPercentage);
}
