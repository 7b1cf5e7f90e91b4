/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * onCreate: onCreateEngineOptions, onCreateEngine, onSetContentView. Then, posted to the main
 * Looper: onCreateResources, onCreateScene, the scene set on the engine, and onResumeGame when
 * the activity is resumed by then. The game is paused until onResumeGame; onPause pauses it.
 */
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGamePaused = true;
	private boolean mGameCreated;
	private boolean mResumed;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onSetContentView();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.onSetContentView();
		// AndEngine builds the game when its GL surface is created, on the GL thread; this stub
		// posts it to the main Looper instead.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BaseGameActivity.this.onCreateGame();
			}
		});
	}

	private void onCreateGame() {
		if (this.mGameCreated || this.isFinishing()) {
			return;
		}
		this.onCreateResources();
		this.mEngine.setScene(this.onCreateScene());
		this.mGameCreated = true;
		if (this.mResumed && this.mGamePaused) {
			this.onResumeGame();
		}
	}

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public ShaderProgramManager getShaderProgramManager() {
		return this.mEngine.getShaderProgramManager();
	}

	public boolean isGamePaused() {
		return this.mGamePaused;
	}

	public void onResumeGame() {
		this.mEngine.start();
		this.mGamePaused = false;
	}

	public void onPauseGame() {
		this.mGamePaused = true;
		this.mEngine.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// AndEngine resumes the game when the window regains focus; this stub has no such hook, so
		// onResumeGame runs only from onCreateGame.
		this.mResumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mResumed = false;
		this.mRenderSurfaceView.onPause();
		if (!this.mGamePaused) {
			this.onPauseGame();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mEngine.onDestroy();
	}
}
