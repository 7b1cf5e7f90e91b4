/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity;

/** What modifiers and the engine need of an entity; Entity is the only implementation. */
public interface IEntity {
	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setAlpha(float pAlpha);

	void setScale(float pScaleX, float pScaleY);

	IEntity getParent();

	void onUpdate(float pSecondsElapsed);
}
