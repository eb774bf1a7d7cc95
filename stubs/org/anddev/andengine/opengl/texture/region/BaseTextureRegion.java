package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Stand-in for AndEngine's BaseTextureRegion: a rectangle of a texture page.
 */
public abstract class BaseTextureRegion {

	/**
	 * AndEngine exposes texture and position by getters; this stub only stores them.
	 */
	private final Texture mTexture;
	private final int mTexturePositionX;
	private final int mTexturePositionY;
	private final int mWidth;
	private final int mHeight;

	protected BaseTextureRegion(final Texture pTexture, final int pTexturePositionX,
			final int pTexturePositionY, final int pWidth, final int pHeight) {
		mTexture = pTexture;
		mTexturePositionX = pTexturePositionX;
		mTexturePositionY = pTexturePositionY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
