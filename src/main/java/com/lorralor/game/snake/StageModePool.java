/*
 * Pools plain sprites that all share one texture region for a scene's UI layer, attaching and
 * showing them on obtain and detaching and hiding them on recycle.
 */
package com.lorralor.game.snake;

import com.lorralor.andengine.SwitchableScene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

class StageModePool extends GenericPool<Sprite> {

	public TextureRegion mSpriteAni;
	private SwitchableScene mScene;
	private int mTag;
	
	public StageModePool(SwitchableScene pScene, TextureRegion pSpriteAni, int pTag){
		super(0,5);
		mScene = pScene;
		
		mSpriteAni = pSpriteAni;
		
		mTag = pTag;
	}
	
	@Override
	protected Sprite onAllocatePoolItem() {
		Sprite Tmp = new Sprite(0, 0,mSpriteAni);
		// The pool's tag is used as the draw order of each sprite.
		Tmp.setZIndex(mTag);
		return Tmp;
	}
	
	@Override 
	protected void onHandleRecycleItem(Sprite pSprite){
		mScene.getChild(SelectStageScene.LAYER_UI).detachChild(pSprite);
		pSprite.setVisible(false);
	}
	
	@Override 
	protected void onHandleObtainItem(Sprite pSprite){
		mScene.getChild(SelectStageScene.LAYER_UI).attachChild(pSprite);
		pSprite.setVisible(true);
		pSprite.reset();
	}

}
