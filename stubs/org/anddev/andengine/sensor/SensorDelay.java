package org.anddev.andengine.sensor;

import android.hardware.SensorManager;

/**
 * Stand-in for AndEngine's SensorDelay: the Android sensor rate the game asks for.
 */
public enum SensorDelay {
	GAME(SensorManager.SENSOR_DELAY_GAME);

	private final int mDelay;

	SensorDelay(final int pDelay) {
		mDelay = pDelay;
	}

	public int getDelay() {
		return mDelay;
	}
}
