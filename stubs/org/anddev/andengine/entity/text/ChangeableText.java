package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Stand-in for AndEngine's ChangeableText: a line of text in a font whose text can be changed.
 * It keeps the text; nothing is drawn.
 */
public class ChangeableText extends Entity {

	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText,
			final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
		super(pX, pY);
		mText = pText;
	}

	public String getText() {
		return mText;
	}

	public void setText(final String pText) {
		mText = pText;
	}
}
