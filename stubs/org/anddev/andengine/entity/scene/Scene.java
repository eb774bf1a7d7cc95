package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Scene of the layered generation: the root entity, made with its layer
 * entities, which dispatches touches to its touch areas and then to its touch listener.
 */
public class Scene extends Entity {

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mTouchAreaBindingEnabled;
	private ITouchArea mBoundTouchArea;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private SpriteBackground mBackground;

	/**
	 * The layers go through the overridable attachChild.
	 */
	public Scene(final int pLayerCount) {
		for (int i = 0; i < pLayerCount; i++) {
			attachChild(new Entity());
		}
	}

	public void setBackground(final SpriteBackground pBackground) {
		mBackground = pBackground;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/**
	 * The last area registered is asked first, and the first that takes the touch ends the search.
	 * With binding on, MOVE and UP go to the area that took the DOWN. The listener comes last.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		final ITouchArea bound = mBoundTouchArea;
		if (action != TouchEvent.ACTION_MOVE) {
			mBoundTouchArea = null;
		}
		if (bound != null && action != TouchEvent.ACTION_DOWN) {
			if (dispatch(bound, pSceneTouchEvent)) {
				return true;
			}
		} else {
			for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
				final ITouchArea area = mTouchAreas.get(i);
				if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && dispatch(area, pSceneTouchEvent)) {
					if (mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
						mBoundTouchArea = area;
					}
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private static boolean dispatch(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	public interface ITouchArea {

		boolean contains(float pX, float pY);

		float[] convertSceneToLocalCoordinates(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
