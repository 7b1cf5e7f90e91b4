/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.opengl.shader;

import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/** Touches no GL: link, bind and unbind are only called when drawing, which never happens here. */
public class ShaderProgram {
	protected int mProgramID = -1;

	public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
	}

	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
	}

	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) throws ShaderProgramException {
	}

	public void unbind(final GLState pGLState) throws ShaderProgramException {
	}

	public int getUniformLocation(final String pUniformName) {
		return -1;
	}
}
