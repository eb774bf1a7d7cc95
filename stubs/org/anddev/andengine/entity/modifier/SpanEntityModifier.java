package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in base of the timed modifiers: moves each value from its start to its end over the
 * duration, along the ease when one is given, and hands the current values to onSetValues.
 */
public abstract class SpanEntityModifier extends BaseEntityModifier {

	private final float mDuration;
	private final float[] mFrom;
	private final float[] mTo;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;

	protected SpanEntityModifier(final float pDuration, final float[] pFrom, final float[] pTo,
			final IEaseFunction pEaseFunction) {
		super(null);
		mDuration = pDuration;
		mFrom = pFrom;
		mTo = pTo;
		mEaseFunction = pEaseFunction;
	}

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float used = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
		mSecondsElapsed += used;
		float percentage = mDuration <= 0 ? 1 : mSecondsElapsed / mDuration;
		if (mEaseFunction != null) {
			percentage = mEaseFunction.getPercentage(percentage);
		}
		final float[] values = new float[mFrom.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = mFrom[i] + (mTo[i] - mFrom[i]) * percentage;
		}
		onSetValues(pItem, values);
		if (mSecondsElapsed >= mDuration) {
			finish();
		}
		return used;
	}

	protected abstract void onSetValues(IEntity pItem, float[] pValues);
}
