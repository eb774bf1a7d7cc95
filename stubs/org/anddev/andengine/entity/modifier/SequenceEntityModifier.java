package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another, handing
 * the time one leaves over to the next.
 */
public class SequenceEntityModifier extends BaseEntityModifier {

	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	public SequenceEntityModifier(final IEntityModifierListener pModifierListener, final IEntityModifier... pModifiers) {
		super(pModifierListener);
		// AndEngine throws IllegalArgumentException for an empty array; this stub accepts it and
		// finishes on the first update.
		mModifiers = pModifiers;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrentIndex = 0;
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while (mCurrentIndex < mModifiers.length) {
			final IEntityModifier current = mModifiers[mCurrentIndex];
			left -= current.onUpdate(left, pItem);
			if (!current.isFinished()) {
				break;
			}
			mCurrentIndex++;
		}
		if (mCurrentIndex == mModifiers.length) {
			finish();
		}
		return pSecondsElapsed - left;
	}
}
