/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends EntityModifier {
	private final float mFromScaleX;
	private final float mToScaleX;
	private final float mFromScaleY;
	private final float mToScaleY;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale, pEaseFunction);
	}

	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY,
			final float pToScaleY, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		this.mFromScaleX = pFromScaleX;
		this.mToScaleX = pToScaleX;
		this.mFromScaleY = pFromScaleY;
		this.mToScaleY = pToScaleY;
	}

	@Override
	protected void onStart(final IEntity pItem) {
		pItem.setScale(this.mFromScaleX, this.mFromScaleY);
	}

	@Override
	protected void onStep(final IEntity pItem, final float pSecondsUsed, final float pPercentage) {
		pItem.setScale(this.mFromScaleX + (this.mToScaleX - this.mFromScaleX) * pPercentage,
				this.mFromScaleY + (this.mToScaleY - this.mFromScaleY) * pPercentage);
	}
}
