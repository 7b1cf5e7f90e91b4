/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** One after the other; time left over in an update goes on to the next one. */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this.mEntityModifiers = pEntityModifiers;
	}

	@Override
	public boolean isFinished() {
		return this.mCurrent >= this.mEntityModifiers.length;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (!this.isFinished()) {
			final IEntityModifier current = this.mEntityModifiers[this.mCurrent];
			used += current.onUpdate(Math.max(0, pSecondsElapsed - used), pItem);
			if (!current.isFinished()) {
				break;
			}
			this.mCurrent++;
		}
		return used;
	}
}
