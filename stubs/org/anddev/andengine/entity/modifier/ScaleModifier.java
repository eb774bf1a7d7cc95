package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's ScaleModifier: scales the entity evenly, or each axis on its own.
 */
public class ScaleModifier extends SpanEntityModifier {

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale);
	}

	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX,
			final float pFromScaleY, final float pToScaleY) {
		super(pDuration, new float[] { pFromScaleX, pFromScaleY }, new float[] { pToScaleX, pToScaleY }, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float[] pValues) {
		pItem.setScale(pValues[0], pValues[1]);
	}
}
