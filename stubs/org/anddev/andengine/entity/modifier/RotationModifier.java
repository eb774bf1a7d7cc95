package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's RotationModifier: turns the entity from one angle to another, in
 * degrees.
 */
public class RotationModifier extends SpanEntityModifier {

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, new float[] { pFromRotation }, new float[] { pToRotation }, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float[] pValues) {
		pItem.setRotation(pValues[0]);
	}
}
