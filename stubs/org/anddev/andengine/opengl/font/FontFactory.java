package org.anddev.andengine.opengl.font;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for AndEngine's FontFactory: opens the font asset, failing when it is missing, and
 * gives a Font for it.
 */
public class FontFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath,
			final float pSize, final boolean pAntiAlias, final int pColor) {
		try {
			pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
		return new Font(pTexture, pSize, pColor);
	}
}
