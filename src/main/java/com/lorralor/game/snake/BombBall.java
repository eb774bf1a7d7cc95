/*
 * BombBall is a tiled sprite that carries its own per-step movement and reports its full sprite
 * size as its touch box. It can be recycled through BombBallPool and re-armed with Init_Data.
 */
package com.lorralor.game.snake;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class BombBall extends TiledSprite implements ITouchCheck{
	private float mMoveX,mMoveY;

	public BombBall(final float pX, final float pY, float pMoveX, float pMoveY,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX,pY, pTiledTextureRegion);	
		mMoveX=pMoveX;
		mMoveY=pMoveY;
	}
	
	/**
	 * Writes the position fields directly and returns this, so a pooled ball can be re-armed in
	 * one chained call after it is obtained.
	 */
	public BombBall Init_Data(final float pX, final float pY, float pMoveX, float pMoveY){
		this.mX=pX;
		this.mY=pY;
		mMoveX=pMoveX;
		mMoveY=pMoveY;
		return this;
	}
	
	/**
	 * Shifts the ball by its stored step once per call.
	 */
	public void Move(){
		setPosition(this.getX()+mMoveY, this.getY()+mMoveX);
	}

	@Override
	public float getTouchWidth() {
		return this.getWidth();
	}

	@Override
	public float getTouchHeight() {
		return this.getHeight();
	}


}
