package net.selneren.helicopter2.Shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * SpriteBatch shader that draws every texture in grey, for the preview of a locked player or
 * stage. Each call to grayScaleShader() builds a new program that the caller must dispose.
 */
public class GrayscaleShader {

	static final String vertexShader = "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
			+ "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
			+ "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
			+ "uniform mat4 u_projTrans;\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "void main() {\n"
			+ "    v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
			+ "    v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
			+ "    gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
			+ "}";

	static final String fragmentShader = "#ifdef GL_ES\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "uniform sampler2D u_texture;\n"
			+ "void main() {\n"
			+ "    vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
			+ "    float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
			+ "    gl_FragColor = vec4(grey, grey, grey, c.a);\n"
			+ "}";

	/**
	 * Built once, when the class is first used; whoever takes it disposes it.
	 */
	public static ShaderProgram grayscaleShader = grayScaleShader();

	public static ShaderProgram grayScaleShader() {
		return new ShaderProgram(vertexShader, fragmentShader);
	}
}
