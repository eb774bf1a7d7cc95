package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's LoopEntityModifier: runs its modifier pLoopCount times, or for ever
 * with -1.
 */
public class LoopEntityModifier extends BaseEntityModifier {

	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoopsDone;

	/**
	 * The pLoopModifierListener argument is ignored in this stub, unlike AndEngine, which tells it
	 * as each loop starts and finishes.
	 */
	public LoopEntityModifier(final IEntityModifierListener pModifierListener, final int pLoopCount,
			final ILoopEntityModifierListener pLoopModifierListener, final IEntityModifier pModifier) {
		super(pModifierListener);
		mLoopCount = pLoopCount;
		mModifier = pModifier;
	}

	@Override
	public void reset() {
		super.reset();
		mLoopsDone = 0;
		mModifier.reset();
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while (left > 0) {
			final float used = mModifier.onUpdate(left, pItem);
			left -= used;
			if (!mModifier.isFinished()) {
				break;
			}
			mLoopsDone++;
			if (mLoopCount != LOOP_CONTINUOUS && mLoopsDone >= mLoopCount) {
				finish();
				break;
			}
			mModifier.reset();
			if (used <= 0) {
				break;
			}
		}
		return pSecondsElapsed - left;
	}

	/**
	 * Told of each loop in the real engine; the game passes none.
	 */
	public interface ILoopEntityModifierListener {
	}
}
