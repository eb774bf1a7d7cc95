package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Stand-in for AndEngine's Font: a typeface at a size and colour, drawn into a texture in the
 * real engine.
 */
public class Font {

	private final Texture mTexture;
	private final float mSize;
	private final int mColor;

	Font(final Texture pTexture, final float pSize, final int pColor) {
		mTexture = pTexture;
		mSize = pSize;
		mColor = pColor;
	}
}
