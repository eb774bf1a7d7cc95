/*
 * ItemBallPool reuses ItemBalls, creating each one at a random on-screen position with the pool's
 * spin setting. The public mItemBallAni must be assigned before the first obtain, because
 * allocation reads its size.
 */
package com.lorralor.game.snake;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

class ItemBallPool extends GenericPool<ItemBall> {

	public TiledTextureRegion mItemBallAni;

	private boolean mIsTurn;
	
	public ItemBallPool(boolean pIsTurn) {
		super(0,31);
		mIsTurn=pIsTurn;
	}

	@Override
	protected ItemBall onAllocatePoolItem() {
		// Picks a random top-left corner so the sprite fits inside the camera area, clamped so
		// that neither coordinate is negative.
		return new ItemBall(Math.max(0, (int) (Math.random() * SnakeObj.CAMERA_WIDTH + SnakeObj.CAMERA_LEFT - mItemBallAni.getWidth())),Math.max(0, (int) (Math.random() * SnakeObj.CAMERA_HEIGHT+ SnakeObj.CAMERA_TOP- mItemBallAni.getHeight())),mIsTurn,mItemBallAni);
	}
	
	@Override
	protected void onHandleRecycleItem(ItemBall pItemBall) {
		// Recycling only hides the ball; scene attachment is left to the caller.
		pItemBall.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(ItemBall pItemBall) {
		pItemBall.reset();
	}
}
