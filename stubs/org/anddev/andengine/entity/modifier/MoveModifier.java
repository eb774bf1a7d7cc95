package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's MoveModifier: moves the entity from one point to another, along an
 * ease when one is given.
 */
public class MoveModifier extends SpanEntityModifier {

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY,
			final float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY,
			final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, new float[] { pFromX, pFromY }, new float[] { pToX, pToY }, pEaseFunction);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float[] pValues) {
		pItem.setPosition(pValues[0], pValues[1]);
	}
}
