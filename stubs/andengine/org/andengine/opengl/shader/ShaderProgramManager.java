/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.opengl.shader;

import java.util.ArrayList;

/** Records the programs; without GL none is ever linked. */
public class ShaderProgramManager {
	private final ArrayList<ShaderProgram> mShaderPrograms = new ArrayList<ShaderProgram>();

	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
		this.mShaderPrograms.add(pShaderProgram);
	}
}
