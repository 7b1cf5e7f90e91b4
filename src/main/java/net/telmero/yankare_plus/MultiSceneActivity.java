package net.telmero.yankare_plus;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * Game activity that keeps a list of scenes and hands key events to the running scene first.
 */
public abstract class MultiSceneActivity extends SimpleLayoutGameActivity {

	// シーンの一覧
	private ArrayList<KeyListenScene> sceneArray = new ArrayList<KeyListenScene>();

	public abstract void appendScene(KeyListenScene scene);

	public abstract void backToInitial();

	public abstract void refreshRunningScene(KeyListenScene scene);

	/**
	 * Textures are read when a sprite is asked for, so nothing is loaded here.
	 */
	@Override
	protected void onCreateResources() {
	}

	public ResourceUtil getResourceUtil() {
		return ResourceUtil.getInstance(this);
	}

	public ArrayList<KeyListenScene> getSceneArray() {
		return sceneArray;
	}

	// キーイベントはまず実行中のシーンへ
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Scene scene = getEngine().getScene();
		if (scene instanceof KeyListenScene && ((KeyListenScene) scene).dispatchKeyEvent(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
