/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class Scene extends Entity {
	/** A list: duplicates allowed, unregister removes the first match. */
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	/** Offers the touch to the areas containing it, in registration order, until one consumes it. */
	public boolean onSceneTouchEvent(final int pAction, final float pSceneX, final float pSceneY) {
		for (final ITouchArea area : new ArrayList<ITouchArea>(this.mTouchAreas)) {
			if (area.contains(pSceneX, pSceneY)) {
				final float[] local = area.convertSceneToLocalCoordinates(pSceneX, pSceneY);
				if (area.onAreaTouched(pAction, local[0], local[1])) {
					return true;
				}
			}
		}
		return false;
	}
}
