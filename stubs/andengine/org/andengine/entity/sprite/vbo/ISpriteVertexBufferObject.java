/* Stand-in for AndEngine (GLES2): runs the app's code, draws nothing. */
package org.andengine.entity.sprite.vbo;

public interface ISpriteVertexBufferObject {
}
