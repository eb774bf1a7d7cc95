/*
 * Pools menu Buttons for a scene's UI layer. Obtaining a button attaches it to that layer, shows
 * it and resets it. Recycling detaches and hides it. Every new button carries the pool's tag.
 */
package com.lorralor.game.snake;

import com.lorralor.andengine.SwitchableScene;
import com.lorralor.andengine.graphics.GameTextureManager;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

class StageBtnPool extends GenericPool<Button> {

	/**
	 * Each allocated button takes the next of these six regions; later buttons get a region of
	 * their own.
	 */
	private TiledTextureRegion[] mSpriteAni = new TiledTextureRegion[6];
	private SwitchableScene mScene;
	private int mTag;
	private int mCount = 0;
	private String mSpritePicName;
	
	public StageBtnPool(SwitchableScene pScene, String pSpritePicName, int pTag){
		// The pool starts empty and allocates five buttons at a time whenever it runs out.
		super(0, 5);
		mScene = pScene;
		
		for (int i = 0; i < mSpriteAni.length; i++){
			// Each region is cut as three tiles in a single row from the named picture.
			mSpriteAni[i] = GameTextureManager.Instance().createTiledTextureRegion(pSpritePicName, 3, 1);
		}
		
		mTag = pTag;
		mSpritePicName = pSpritePicName;
	}
	
	@Override
	protected Button onAllocatePoolItem() {
		// mCount counts allocations, not obtains, so recycled buttons keep the region they were
		// given.
		Button Tmp = new Button(0, 0,mCount < mSpriteAni.length ? mSpriteAni[mCount] : GameTextureManager.Instance().createTiledTextureRegion(mSpritePicName, 3, 1));
		mCount++;
		Tmp.mTag = mTag;
		return Tmp;
	}
	
	@Override 
	protected void onHandleRecycleItem(Button pButton){
		mScene.getChild(SelectStageScene.LAYER_UI).detachChild(pButton);
		pButton.setVisible(false);
	}
	
	@Override 
	protected void onHandleObtainItem(Button pButton){
		mScene.getChild(SelectStageScene.LAYER_UI).attachChild(pButton);
		pButton.setVisible(true);
		pButton.reset();
	}

}
