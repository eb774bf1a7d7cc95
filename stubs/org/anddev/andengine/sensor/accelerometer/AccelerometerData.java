package org.anddev.andengine.sensor.accelerometer;

/**
 * Stand-in for AndEngine's AccelerometerData: one reading, as the device's sensor gave it.
 */
public class AccelerometerData {

	private float mX;
	private float mY;

	public AccelerometerData() {
	}

	public AccelerometerData(final float[] pValues) {
		mX = pValues[0];
		mY = pValues[1];
	}

	public float getX() {
		return mX;
	}

	public void setX(final float pX) {
		mX = pX;
	}

	public float getY() {
		return mY;
	}

	public void setY(final float pY) {
		mY = pY;
	}
}
