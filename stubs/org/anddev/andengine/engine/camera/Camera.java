package org.anddev.andengine.engine.camera;

/**
 * Stand-in for AndEngine's Camera: the rectangle of the world the screen shows.
 */
public class Camera {

	private final float mMinX;
	private final float mMinY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mMinX = pX;
		mMinY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getMinX() {
		return mMinX;
	}

	public float getMinY() {
		return mMinY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
