/*
 * Builds an AndEngine shader program, shared as a lazily created singleton, that draws a texture
 * with a ring-shaped distortion. The fragment stage measures each texel's distance from center
 * and, when it lies within params.z of the radius time, moves the sample point along the line
 * through center by its offset from that radius. link fixes attribute slots and records uniform
 * locations in static fields, bind sets per-draw uniforms, and unbind restores the colour
 * attribute array.
 */
package net.telmero.yankare_plus;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShockwaveShaderProgram extends ShaderProgram {

	// ===========================================================
	// Fields
	// ===========================================================

	public static int sUniformModelViewPositionMatrixLocation = -1;
	public static int sUniformTexture0Location = -1;
	public static int sUniformCenterLocation = -1;
	public static int sUniformTimeLocation = -1;
	
	private static ShockwaveShaderProgram instance;

	// ===========================================================
	// Constructors
	// ===========================================================

	public static ShockwaveShaderProgram getInstance() {
		// Created on the first request; later calls return the same object, so the static uniform
		// locations belong to it.
		if (ShockwaveShaderProgram.instance == null) {
			ShockwaveShaderProgram.instance = new ShockwaveShaderProgram();
		}
		return ShockwaveShaderProgram.instance;
	}

	private ShockwaveShaderProgram() {
		// Example for the fragment stage: with time 0.3, a texel at distance 0.31 has diff 0.01,
		// inside the 0.025 band; params.x is 0.0, so powDiff is 1.0 and the sample moves 0.01
		// outward. At distance 0.35 it is outside the band and is sampled unchanged.
		super("uniform mat4 u_modelViewProjectionMatrix;\n"+
			"attribute vec4 a_position;\n"+
			"attribute vec2 a_textureCoordinates;\n"+
			"varying vec2 v_textureCoordinates;\n"+
			"void main() {\n"+
			"\tv_textureCoordinates = a_textureCoordinates;\n"+
			"\tgl_Position = u_modelViewProjectionMatrix * a_position;\n"+
			"}", FRAGMENTSHADER);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		// Attribute bindings only take effect when the program is linked, so they must come before
		// super.link.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);

		// Uniform locations exist only after linking, so these queries follow super.link; bind
		// reads them from the static fields.
		ShockwaveShaderProgram.sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
		ShockwaveShaderProgram.sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
		
		ShockwaveShaderProgram.sUniformCenterLocation = this.getUniformLocation("center");
		// The time location is public; bind sets center but not time.
		ShockwaveShaderProgram.sUniformTimeLocation = this.getUniformLocation("time");
		
		MyLog.show(this, "link");
	}

	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// The program has no colour attribute, so the colour array is disabled before drawing;
		// unbind turns it back on for other programs.
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);

		super.bind(pGLState, pVertexBufferObjectAttributes);

		// glUniform calls act on the program in use, so they come after super.bind.
		GLES20.glUniformMatrix4fv(ShockwaveShaderProgram.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(ShockwaveShaderProgram.sUniformTexture0Location, 0);
		
		// (0.5, 0.5) is the middle of the 0 to 1 texture coordinate range, so the ring is centred
		// on the texture.
		GLES20.glUniform2f(ShockwaveShaderProgram.sUniformCenterLocation, 0.5f, 0.5f);
		
		MyLog.show(this, "bind");
	}

	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException {
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);

		super.unbind(pGLState);
		
		MyLog.show(this, "unbind");
	}

	// ===========================================================
	// Constants
	// ===========================================================
	
	public static final String FRAGMENTSHADER =
			"precision lowp float;\n"+
			"uniform lowp sampler2D u_texture_0;\n"+
			"varying mediump vec2 v_textureCoordinates;\n"+

			"uniform vec2 center;\n"+
			"uniform float time;\n"+

			"const vec3 params = vec3(0.0, 0.8, 0.025);\n"+
			
			"void main()\t\n"+
			"{\t\t\t\t\n"+
			"\tmediump vec2 texCoord = v_textureCoordinates;\n"+

			"\tfloat distance = distance(texCoord, center);\n"+
			"\tif ( (distance <= (time + params.z)) && (distance >= (time - params.z)) )\n"+
			"\t{\n"+
			"\t\tfloat diff = (distance - time);\n"+
			"\t\tfloat powDiff = 1.0 - pow(abs(diff*params.x), params.y);\n"+
			"\t\tfloat diffTime = diff  * powDiff;\n"+
			"\t\tvec2 diffUV = normalize(texCoord - center);\n"+
			"\t\ttexCoord = texCoord + (diffUV * diffTime);\n"+
			"\t}\n"+
			
			"\tgl_FragColor = texture2D(u_texture_0, texCoord);\n"+
			"}\t\t\n";
}
