package org.anddev.andengine.entity.util;

import android.util.Log;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine's FPSLogger: logs the frames per second every second.
 */
public class FPSLogger implements IUpdateHandler {

	private float mSecondsElapsed;
	private int mFrames;

	public void onUpdate(final float pSecondsElapsed) {
		mFrames++;
		mSecondsElapsed += pSecondsElapsed;
		if (mSecondsElapsed >= 1) {
			Log.d("AndEngine", "FPS: " + mFrames / mSecondsElapsed);
			reset();
		}
	}

	public void reset() {
		mFrames = 0;
		mSecondsElapsed = 0;
	}
}
