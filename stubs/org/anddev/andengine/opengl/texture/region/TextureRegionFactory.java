package org.anddev.andengine.opengl.texture.region;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;

/**
 * Stand-in for AndEngine's TextureRegionFactory: makes regions the size of image assets placed on
 * a page.
 */
public class TextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		// AndEngine also adds the asset to the texture for upload; here only its size is read and
		// the texture is untouched.
		final AssetTextureSource source = new AssetTextureSource(pContext, sAssetBasePath + pAssetPath);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, source.getWidth(), source.getHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY,
			final int pTileColumns, final int pTileRows) {
		final AssetTextureSource source = new AssetTextureSource(pContext, sAssetBasePath + pAssetPath);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, source.getWidth(),
				source.getHeight(), pTileColumns, pTileRows);
	}
}
