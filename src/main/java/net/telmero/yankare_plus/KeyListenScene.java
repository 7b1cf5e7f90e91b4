package net.telmero.yankare_plus;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;

/**
 * A scene that belongs to a MultiSceneActivity and is offered the activity's key events. The
 * constructor only stores the activity; the subclass builds its own content.
 */
public abstract class KeyListenScene extends Scene {

	private MultiSceneActivity baseActivity;

	public KeyListenScene(MultiSceneActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
	}

	public MultiSceneActivity getBaseActivity() {
		return baseActivity;
	}

	// サウンドの準備
	public abstract void prepareSoundAndMusic();

	/**
	 * Returns true when the scene consumed the event, so the activity passes it on no further.
	 */
	public abstract boolean dispatchKeyEvent(KeyEvent event);
}
