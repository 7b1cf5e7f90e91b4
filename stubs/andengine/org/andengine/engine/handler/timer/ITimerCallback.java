/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
