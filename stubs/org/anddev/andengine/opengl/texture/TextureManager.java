package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

/**
 * Stand-in for AndEngine's TextureManager: keeps the textures it was asked to load.
 */
public class TextureManager {

	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	public boolean loadTexture(final Texture pTexture) {
		return mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final Texture... pTextures) {
		for (Texture texture : pTextures) {
			loadTexture(texture);
		}
	}
}
