/*
 * LoadingScene shows a language-specific background with a looping 12-frame animation in the lower
 * right. loadResources creates both regions before registering textures, and loadScene then places
 * the background on layer 0 and the animation on layer 1. The unload methods are empty, so this
 * scene's objects stay in memory after it is left.
 */
package com.lorralor.game.snake;

import com.lorralor.andengine.SceneManager;
import com.lorralor.andengine.SwitchableScene;
import com.lorralor.andengine.graphics.GameTextureManager;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class LoadingScene extends SwitchableScene {

	/** 背景材質圖  */
	private TextureRegion mBackTextureRegion;
	
	/** 動畫圖 */ 
	private TiledTextureRegion mLoadTiledTextureRegion;
	
	/** 等待圖 */ 
	private AnimatedSprite mLoadAnimation;
	
	/** 
	 *構造
	 *@param mgr
	 */
	public LoadingScene(final SceneManager mgr) {
		// Two layers: 0 for the background and 1 for the animation, which is drawn above it.
		super(2,mgr);
	}

	@Override
	public void loadResources() {
		
		
		// Uses the same language-to-image choice as GameInfoScene, falling back to the last image
		// for unlisted languages.
		if (Lang.equals("zh")) {
			mBackTextureRegion=GameTextureManager.Instance().createTextureRegion("UI001_039.jpg");
		}else if(Lang.equals("ja") || Lang.equals("jp")) {
			mBackTextureRegion=GameTextureManager.Instance().createTextureRegion("UI001_106.jpg");
		}else if(Lang.equals("ko") || Lang.equals("kr")) {
			mBackTextureRegion=GameTextureManager.Instance().createTextureRegion("UI001_108.jpg");
		}else {
			mBackTextureRegion=GameTextureManager.Instance().createTextureRegion("UI001_107.jpg");
		}

		// 指定紋路上的位置
		mLoadTiledTextureRegion = GameTextureManager.Instance().createTiledTextureRegion("UI000_2.png", 3, 4);	
		
		// Called after every region here is created, so both are included in the textures it
		// registers.
		GameTextureManager.Instance().LoginTexture();		
		super.loadResources();
	}
	
	@Override
	public void loadScene() {

		// 加入背景圖(x,y,圖)
		Sprite tSprite=new Sprite(0,0,mBackTextureRegion);

		// 加入動畫圖(x,y,圖)
		mLoadAnimation=new AnimatedSprite(828,561, mLoadTiledTextureRegion);
		// Each frame lasts 100 ms, so the 3x4 sheet loops about every 1.2 s.
		mLoadAnimation.animate(100);
		
		// Tile 11 is the last of the 12 tiles.
		mLoadTiledTextureRegion.setCurrentTileIndex(11);
		this.getChild(1).attachChild(mLoadAnimation);
		this.getFirstChild().attachChild(tSprite);
		super.loadScene();
	}
	
	@Override
	public void unloadResources() {
	}
	
	@Override
	public void unloadScene() {
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
	}
}
