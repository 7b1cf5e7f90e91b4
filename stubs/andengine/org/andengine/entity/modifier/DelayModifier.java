/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onStep(final IEntity pItem, final float pSecondsUsed, final float pPercentage) {
	}
}
