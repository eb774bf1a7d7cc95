package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's ColorModifier: shifts the entity's red, green and blue together.
 */
public class ColorModifier extends SpanEntityModifier {

	public ColorModifier(final float pDuration, final float pFromRed, final float pToRed,
			final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pDuration, new float[] { pFromRed, pFromGreen, pFromBlue }, new float[] { pToRed, pToGreen, pToBlue }, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float[] pValues) {
		pItem.setColor(pValues[0], pValues[1], pValues[2]);
	}
}
