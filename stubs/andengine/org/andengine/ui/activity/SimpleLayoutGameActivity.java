/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.ui.activity;

/** Resources and scene come from the plain onCreateResources()/onCreateScene() hooks. */
public abstract class SimpleLayoutGameActivity extends LayoutGameActivity {
}
