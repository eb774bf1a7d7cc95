package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's FontManager: keeps the fonts it was asked to load.
 */
public class FontManager {

	private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		mFontsManaged.add(pFont);
	}
}
