package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in base of the entity modifiers: keeps the finished flag and tells the listener once.
 */
public abstract class BaseEntityModifier implements IEntityModifier {

	private IEntityModifierListener mModifierListener;
	private boolean mFinished;

	protected BaseEntityModifier(final IEntityModifierListener pModifierListener) {
		mModifierListener = pModifierListener;
	}

	public void setModifierListener(final IEntityModifierListener pModifierListener) {
		mModifierListener = pModifierListener;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void reset() {
		mFinished = false;
	}

	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		final float used = onManagedUpdate(pSecondsElapsed, pItem);
		if (mFinished && mModifierListener != null) {
			mModifierListener.onModifierFinished(this, pItem);
		}
		return used;
	}

	protected void finish() {
		mFinished = true;
	}

	protected abstract float onManagedUpdate(float pSecondsElapsed, IEntity pItem);
}
