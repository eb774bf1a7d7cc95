package org.anddev.andengine.sensor;

import android.hardware.SensorManager;

/**
 * Stand-in for AndEngine's SensorDelay: the Android sensor rates by name.
 */
public enum SensorDelay {
	NORMAL(SensorManager.SENSOR_DELAY_NORMAL),
	UI(SensorManager.SENSOR_DELAY_UI),
	GAME(SensorManager.SENSOR_DELAY_GAME),
	FASTEST(SensorManager.SENSOR_DELAY_FASTEST);

	private final int mDelay;

	SensorDelay(final int pDelay) {
		mDelay = pDelay;
	}

	public int getDelay() {
		return mDelay;
	}
}
