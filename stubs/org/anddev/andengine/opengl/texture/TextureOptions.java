package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions: named filtering choices, kept only to be passed on.
 */
public class TextureOptions {

	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
