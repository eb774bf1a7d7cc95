/*
 * Pools predator snake heads. The pool builds at most SnakeObj.MAXPREDATOR of them, each with a
 * random position and angles. Each is registered, timer included, with the scene and attached to
 * the snake layer. Recycled heads are hidden, parked off screen and have their speed, scale and
 * state flags restored. Obtained heads are reset.
 */
package com.lorralor.game.snake;

import com.lorralor.andengine.SwitchableScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

class PredatorPool extends GenericPool<SnakeHead2> {
	private int mPredatorNum = 0; //掠食者数量
	public int mKind;

	public TiledTextureRegion[] mPredatorAni = new TiledTextureRegion[SnakeObj.MAXPREDATOR];
	public CustomAn2Obj[] mCustomAn2Obj = new CustomAn2Obj[SnakeObj.MAXPREDATOR]; 
	public SwitchableScene mScene;

	public PredatorPool(SwitchableScene pScene) {
		// The pool starts empty and grows by up to 169 items when it runs dry.
		super(0, 169);
		mScene = pScene;
	}

	/** allocate predator instance **/
	@Override
	protected SnakeHead2 onAllocatePoolItem() {
		SnakeHead2 tmp;
		// Predator number n uses mPredatorAni[n] and mCustomAn2Obj[n], so these must be filled
		// before the pool allocates. Past MAXPREDATOR, null is returned.
		if (mPredatorNum < SnakeObj.MAXPREDATOR) {
			tmp = new SnakeHead2(
					(int) (Math.random() * SnakeObj.CAMERA_WIDTH + SnakeObj.CAMERA_LEFT),
					(int) (Math.random() * SnakeObj.CAMERA_HEIGHT + SnakeObj.CAMERA_TOP),
					SnakeObj.Predator_WH[0],
					SnakeObj.Predator_WH[1],
					Math.toRadians(-Math.random() * 360), 
					Math.toRadians(Math.random() * 360), 
					SnakeHead2.mDefaultSpeedRate,//速度
					mPredatorAni[mPredatorNum],
					mCustomAn2Obj[mPredatorNum], 
					true);
			mPredatorNum++;
			mScene.registerUpdateHandler(tmp.mTimer);
			mScene.getChild(SnakeObj.LAYER_SNAKE).attachChild(tmp); // 加到场景
			tmp.setRotationCenter(20f, 19.5f);
			// mKind is copied only at allocation, so it must be set before the head is first
			// built.
			tmp.mKind = mKind;
		} else {
			tmp = null;
		}
		return tmp;
	}
	
	/** recycle predator to object pool **/
	@Override
	protected void onHandleRecycleItem(SnakeHead2 pSnakeHead2) {
		pSnakeHead2.clearEntityModifiers();
		
		pSnakeHead2.setVisible(false);
		// Restores the default speed used at allocation.
		pSnakeHead2.setV(Math.abs(SnakeHead2.mDefaultSpeedRate));
		pSnakeHead2.SetIsBubble(false);
		pSnakeHead2.SetIsSlow(false);

		// Recycled heads are parked at -100, -100, off the visible area, as well as hidden.
		pSnakeHead2.setPosition(-100, -100);

		pSnakeHead2.SetScaleRate(1);
		pSnakeHead2.SetSpeedRate(1);

		pSnakeHead2.mScaleRate = 1;
		pSnakeHead2.mSpeedRate = 1;
	}

	/** obtain predator from object pool **/
	@Override
	protected void onHandleObtainItem(SnakeHead2 pSnakeHead2) {
		// Obtaining runs reset on the head that comes out of the pool.
		pSnakeHead2.reset();
	}
}
