package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers side by side and finishes
 * with the last of them.
 */
public class ParallelEntityModifier extends BaseEntityModifier {

	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	public ParallelEntityModifier(final IEntityModifierListener pModifierListener, final IEntityModifier... pModifiers) {
		super(pModifierListener);
		// AndEngine throws IllegalArgumentException for an empty array; this stub accepts it and
		// finishes on the first update.
		mModifiers = pModifiers;
	}

	@Override
	public void reset() {
		super.reset();
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		boolean finished = true;
		for (IEntityModifier modifier : mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			finished &= modifier.isFinished();
		}
		if (finished) {
			finish();
		}
		return used;
	}
}
