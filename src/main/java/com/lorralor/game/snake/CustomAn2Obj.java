/*
 * CustomAn2Obj is an An2Obj whose touch box is given explicitly at construction rather than taken
 * from its graphics. This lets ITouchCheck callers use a hit area that differs from the drawn
 * size.
 */
package com.lorralor.game.snake;

import com.lorralor.andengine.SwitchableScene;
import com.lorralor.andengine.graphics.An2Data;
import com.lorralor.andengine.graphics.An2Obj;

class CustomAn2Obj extends An2Obj implements ITouchCheck{

	private float mTouchWidth=0;
	
	private float mTouchHeight=0;
	
	
	public CustomAn2Obj(SwitchableScene aScene, An2Data aAn2Data, float pX,
			float pY, float pTouchWidth,float pTouchHeight) {
		super(aScene, aAn2Data, pX, pY);

		mTouchWidth=pTouchWidth;
		mTouchHeight=pTouchHeight;
	}
	
	@Override
	public float getTouchWidth() {
		return mTouchWidth;
	}

	@Override
	public float getTouchHeight() {
		return mTouchHeight;
	}

}
