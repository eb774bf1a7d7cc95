package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's Texture: a page of the given size. No GL texture is made.
 */
public class Texture {

	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureOptions = pTextureOptions;
	}
}
