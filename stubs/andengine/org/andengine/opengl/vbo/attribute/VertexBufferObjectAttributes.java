/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
