/*
 * Button is a tiled sprite button that shows tile 1 while pressed and tile 0 otherwise. It
 * forwards every touch event to an optional IStageOnClick listener.
 */
package com.lorralor.game.snake;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class Button extends TiledSprite implements IStageOnClick{
	
	public int mTag=0;

	public IStageOnClick mStageOnClick=null;
	
	private int mTileCount;
	
	public Button(final float pX, final float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX,pY, pTiledTextureRegion);
		mTileCount=pTiledTextureRegion.getTileCount();
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Only tiles 0 and 1 are switched here, so a button left on tile 2 or higher keeps that
		// tile through touches.
		if(getCurrentTileIndex()<=1){
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				// A single-tile texture has no pressed frame, so the index stays at 0.
				if(mTileCount>1){
					setCurrentTileIndex(1);
				}
			}else{
				setCurrentTileIndex(0);
			}
		}
		
		if (mStageOnClick!=null){
			// The listener fires on every touch action, not only on release, so listeners must
			// check the action themselves.
			mStageOnClick.OnClick(this);
		}
		// Always consumes the touch.
		return true;
	}

	@Override
	public void OnClick(Button mButton) {
	}
}
