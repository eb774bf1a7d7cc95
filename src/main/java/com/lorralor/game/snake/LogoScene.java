/*
 * LogoScene shows the logo image with a fade-in, hold and fade-out sequence, then switches to
 * MainFormScene when the sequence ends. Its unload methods drop the image and child entities and
 * clear the loaded flags, so the scene can be rebuilt if it is shown again.
 */
package com.lorralor.game.snake;

import com.lorralor.andengine.SceneManager;
import com.lorralor.andengine.SwitchableScene;
import com.lorralor.andengine.graphics.GameTextureManager;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

class LogoScene extends SwitchableScene {

	/** 背景材質圖 */
	private TextureRegion mBackTextureRegion;
	
	/** 
	 *構造
	 *@param mgr
	 */
	public LogoScene(final SceneManager mgr) {
		super(2,mgr);
	}
	
	@Override
	public void loadResources() {
		
		
		mBackTextureRegion=GameTextureManager.Instance().createTextureRegion("Logo.jpg");
	
		GameTextureManager.Instance().LoginTexture();		
		super.loadResources();
	}
	
	@Override
	public void loadScene() {
		
		//素材背景圖
		Sprite tSprite=new Sprite(0,0,mBackTextureRegion);
		// Standard alpha blending, which the alpha modifiers below need in order to produce a
		// visible fade.
		tSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		IEntityModifier.IEntityModifierListener listener=new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
					 // Runs once, when the whole sequence ends, not after each step.
					 switchScene(MainFormScene.class);
			}
			
		};
		// Fades in over 2 s, holds fully opaque for 3 s and fades out over 1 s, so the logo is
		// shown for 6 s in all.
		tSprite.registerEntityModifier(new SequenceEntityModifier(listener,new AlphaModifier(2, 0.0f, 1.0f),new AlphaModifier(3, 1.0f, 1.0f),new AlphaModifier(1, 1.0f, 0.0f)));
		
		this.getFirstChild().attachChild(tSprite);
		super.loadScene();
	}
	
	@Override
	public void unloadResources() {
		mBackTextureRegion=null;
		// Clearing the flag marks the resources as needing to be reloaded before the next use.
		setResourceLoaded(false);
	}
	
	@Override
	public void unloadScene() {
		detachChildren();
		// Children are detached first so a later loadScene starts from an empty scene.
		setSceneLoaded(false);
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
