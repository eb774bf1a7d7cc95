package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine's TimerHandler: calls back once its interval has passed, and with
 * auto-reset once every interval after that.
 */
public class TimerHandler implements IUpdateHandler {

	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;
	private float mSecondsPassed;
	private boolean mCallbackTriggered;

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (mCallbackTriggered) {
			return;
		}
		mSecondsPassed += pSecondsElapsed;
		while (mSecondsPassed >= mTimerSeconds && !mCallbackTriggered) {
			mSecondsPassed -= mTimerSeconds;
			mCallbackTriggered = !mAutoReset;
			mTimerCallback.onTimePassed(this);
		}
	}

	public void reset() {
		mSecondsPassed = 0;
		mCallbackTriggered = false;
	}
}
