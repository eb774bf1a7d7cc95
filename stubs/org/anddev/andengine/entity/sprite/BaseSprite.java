package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's BaseSprite: an entity the size of its texture region, turning and
 * scaling about its centre, and a touch area over its rectangle.
 */
public abstract class BaseSprite extends Entity implements ITouchArea {

	private final float mWidth;
	private final float mHeight;

	protected BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		setRotationCenter(pWidth / 2, pHeight / 2);
		setScaleCenter(pWidth / 2, pHeight / 2);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * Kept for the GL calls of the real engine; nothing is drawn here.
	 */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/**
	 * The rectangle in scene coordinates, the parents' offsets added, whether shown or not.
	 */
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		float x = pX - getX();
		float y = pY - getY();
		for (IEntity parent = getParent(); parent != null; parent = parent.getParent()) {
			x -= parent.getX();
			y -= parent.getY();
		}
		return new float[] { x, y };
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
