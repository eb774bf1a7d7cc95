package org.anddev.andengine.sensor.accelerometer;

import org.anddev.andengine.sensor.SensorDelay;

/**
 * Stand-in for AndEngine's AccelerometerSensorOptions: the rate to ask for.
 */
public class AccelerometerSensorOptions {

	private final SensorDelay mSensorDelay;

	public AccelerometerSensorOptions(final SensorDelay pSensorDelay) {
		mSensorDelay = pSensorDelay;
	}

	public SensorDelay getSensorDelay() {
		return mSensorDelay;
	}
}
