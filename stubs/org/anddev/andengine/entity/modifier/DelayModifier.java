package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's DelayModifier: lets its duration pass and changes nothing.
 */
public class DelayModifier extends SpanEntityModifier {

	public DelayModifier(final float pDuration) {
		super(pDuration, new float[0], new float[0], null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float[] pValues) {
	}
}
