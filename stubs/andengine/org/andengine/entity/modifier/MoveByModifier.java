/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves by (dX, dY) in total, linearly, from wherever the entity is. */
public class MoveByModifier extends EntityModifier {
	private final float mX;
	private final float mY;

	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		super(pDuration, null);
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	protected void onStep(final IEntity pItem, final float pSecondsUsed, final float pPercentage) {
		final float part = this.mDuration > 0 ? pSecondsUsed / this.mDuration : 1;
		pItem.setX(pItem.getX() + this.mX * part);
		pItem.setY(pItem.getY() + this.mY * part);
	}
}
