package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's AlphaModifier: fades the entity's alpha from one value to another.
 */
public class AlphaModifier extends SpanEntityModifier {

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration, new float[] { pFromAlpha }, new float[] { pToAlpha }, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float[] pValues) {
		pItem.setAlpha(pValues[0]);
	}
}
