/*
 * GameInfoScene shows a language-specific info image with a return button. It leaves either to
 * MainFormScene or to SnakeObj, depending on the static mFormID. Resources must load before
 * loadScene, which builds the background and the button on the UI layer. Both the return button's
 * release and the system keys route through the same mFormID check.
 */
package com.lorralor.game.snake;

import android.view.KeyEvent;

import com.lorralor.andengine.SceneManager;
import com.lorralor.andengine.SwitchableScene;
import com.lorralor.andengine.graphics.GameTextureManager;

import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GameInfoScene extends SwitchableScene {
	
	/** 图层 -> 背景 */
	private final static int LAYER_BACKGROUND = 0;
	/** 图层 -> UI */
	private final static int LAYER_UI = 1;
	
	/**
	 * Set by callers before switching here: a value of 1 returns to MainFormScene, and any other
	 * value returns to SnakeObj.
	 */
	public static int mFormID=0;
	
	private TextureRegion mBackTextureRegion;
	
	private TiledTextureRegion mBtnReturnTextureRegion;
	
	private Button mBtnReturn;
	
	public GameInfoScene(final SceneManager mgr) {
		// Two layers, matching LAYER_BACKGROUND and LAYER_UI.
		super(2,mgr);
	}

	@Override
	public void loadResources() {
		
		// Set before the regions below are created, so they use this filtering.
		GameTextureManager.Instance().Set_TextureOptions(TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Chinese, Japanese and Korean each get their own image, with two codes accepted for
		// Japanese and for Korean; every other language falls back to the last image.
		if (Lang.equals("zh")) {
			mBackTextureRegion=GameTextureManager.Instance().createTextureRegion("UI001_039.jpg");
		}else if(Lang.equals("ja") || Lang.equals("jp")) {
			mBackTextureRegion=GameTextureManager.Instance().createTextureRegion("UI001_106.jpg");
		}else if(Lang.equals("ko") || Lang.equals("kr")) {
			mBackTextureRegion=GameTextureManager.Instance().createTextureRegion("UI001_108.jpg");
		}else {
			mBackTextureRegion=GameTextureManager.Instance().createTextureRegion("UI001_107.jpg");
		}
		
		// A 2x1 strip gives Button its normal tile 0 and pressed tile 1.
		mBtnReturnTextureRegion=GameTextureManager.Instance().createTiledTextureRegion("BTN000_8.png", 2, 1);
		
		super.loadResources();
	}
	
	@Override
	public void loadScene() {
		Sprite tSprite=new Sprite(0,0,mBackTextureRegion);
		this.setBackground(new SpriteBackground(tSprite));
		
		mBtnReturn=new Button(915,45,mBtnReturnTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The base handler runs first so the pressed or released tile is updated before
				// any scene switch.
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return OnReturnClick(this,pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
		};
		// Registering the touch area is what routes touches to the button; attaching it only makes
		// it drawn.
		this.registerTouchArea(mBtnReturn);
		this.getChild(LAYER_UI).attachChild(mBtnReturn);
		
		super.loadScene();
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
			boolean can_do=false;
			// Back, Home, Menu and Search all act as "return", and returning true consumes them;
			// other keys are left unhandled.
			if ((pKeyCode==KeyEvent.KEYCODE_BACK) || (pKeyCode==KeyEvent.KEYCODE_HOME) || (pKeyCode==KeyEvent.KEYCODE_MENU) || (pKeyCode==KeyEvent.KEYCODE_SEARCH)) {
				can_do=true;
				
				if (mFormID==1) {
					switchScene(MainFormScene.class);
				}else {
					switchScene(SnakeObj.class);
				}
			}
			return can_do;
	}
	
	/*
	 * 返回按鈕按下
	 */
	private boolean OnReturnClick(Button button,TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

			// Switches only on release, so pressing and then dragging does not leave until the
			// finger lifts.
			if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP) {
				if (mFormID==1) {
					switchScene(MainFormScene.class);
				}else {
					switchScene(SnakeObj.class);
				}
			}
			return true;
	}
	

}
