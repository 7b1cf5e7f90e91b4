/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
