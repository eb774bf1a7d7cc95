/*
 * BombBallPool keeps reusable BombBall instances and ties their presence in the scene to the pool.
 * Obtaining a ball attaches it to the scene's food layer, and recycling detaches and hides it.
 */
package com.lorralor.game.snake;

import com.lorralor.andengine.SwitchableScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

class BombBallPool extends GenericPool<BombBall> {

	public TiledTextureRegion mBombBallAni;
	
	private SwitchableScene mScene;

	public BombBallPool(SwitchableScene pScene,TiledTextureRegion pBombBallAni) {
		// The pool starts empty and allocates 31 balls at a time whenever it runs dry.
		super(0,31);
		mScene = pScene;
		mBombBallAni = pBombBallAni;
	}

	@Override
	protected BombBall onAllocatePoolItem() {
		// New balls start at the origin with no step; callers set real values through Init_Data.
		return new BombBall(0,0,0,0,mBombBallAni);
	}
	
	@Override
	protected void onHandleRecycleItem(BombBall pBombBall) {
		mScene.getChild(SnakeObj.LAYER_FOOD).detachChild(pBombBall);
		pBombBall.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(BombBall pBombBall) {
		mScene.getChild(SnakeObj.LAYER_FOOD).attachChild(pBombBall);
		// Attach comes before reset, so a recycled ball, which was detached and hidden, is back in
		// the food layer once it is handed out.
		pBombBall.reset();
	}
	
}
