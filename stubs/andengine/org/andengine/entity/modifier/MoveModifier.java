/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends EntityModifier {
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY,
			final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onStart(final IEntity pItem) {
		pItem.setX(this.mFromX);
		pItem.setY(this.mFromY);
	}

	@Override
	protected void onStep(final IEntity pItem, final float pSecondsUsed, final float pPercentage) {
		pItem.setX(this.mFromX + (this.mToX - this.mFromX) * pPercentage);
		pItem.setY(this.mFromY + (this.mToY - this.mFromY) * pPercentage);
	}
}
