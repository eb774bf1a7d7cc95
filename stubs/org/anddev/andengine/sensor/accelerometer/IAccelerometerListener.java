package org.anddev.andengine.sensor.accelerometer;

/**
 * Stand-in for AndEngine's IAccelerometerListener.
 */
public interface IAccelerometerListener {
	void onAccelerometerChanged(AccelerometerData pAccelerometerData);
}
