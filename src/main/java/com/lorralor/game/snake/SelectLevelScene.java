/*
 * Shows the game-mode selection screen, with four mode buttons that each have two captions, plus
 * Back and Next buttons. loadResources must run before loadScene, because loadScene builds its
 * sprites from the texture regions loadResources creates. Tapping a mode, or entering the scene
 * (onSwitchScene selects mode 0), swaps the captions, resets the button rotations, passes the mode
 * to SnakeObj.Set_GameMode and stores mSelectIndex. A timer then reads mSelectIndex to rock the
 * selected button. Next switches to the SnakeObj scene; Back, or the Menu, Home, Search and Back
 * keys, return to MainFormScene.
 */
package com.lorralor.game.snake;

import android.view.KeyEvent;

import com.lorralor.andengine.SceneManager;
import com.lorralor.andengine.SwitchableScene;
import com.lorralor.andengine.graphics.GameTextureManager;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SelectLevelScene extends SwitchableScene {

	// ===========================================================
	// Constants
	// ===========================================================
	private static final int LAYER_BACKGROUND = 0;
	private static final int LAYER_UI         = 1;
	/**
	 * These counts size every per-button array below, so the name, position and caption tables
	 * must have this many rows.
	 */
	private static final int BtnFuncNum = 2;
	private static final int BtnSelGameMode = 4;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	
	private int mSelectIndex;
	private TextureRegion mBackTextureRegion;
	
	private TiledTextureRegion[] mBtnFunctionTextureRegion = new TiledTextureRegion[BtnFuncNum];
	private Button[] mBtnFunction = new Button[BtnFuncNum];
	
	
	private String[] mBtnFuncPicName = 
		{
			"BTN000_4.png",		// Back
			"BTN000_5.png",		// Next
		};
	
	/**
	 * Top-left positions of Back and Next, in the same order as mBtnFuncPicName.
	 */
	private int[][]  mBtnFuncPos =	{ {51,490},{788,490} };
	
	
	private TiledTextureRegion[] mBtnGameModeTextureRegion = new TiledTextureRegion[BtnSelGameMode];
	/**
	 * Two captions per mode: index 0 is shown when the mode is not selected, index 1 when it is.
	 */
	private TextureRegion[][]   mTextGameModeTextureRegion = new TextureRegion[BtnSelGameMode][2];
	private Button[]     		mBtnGameMode  = new Button[BtnSelGameMode];
	private Sprite[][]   		mTextGameMode = new Sprite[BtnSelGameMode][2];
	
	private String[] mBtnGameModePicName = 
	{
		"UI001_006.png",
		"UI001_007.png",
		"UI001_008.png",
		"UI001_009.png",
	};

	// Per mode: caption when not selected, caption when selected
	private String[][] mTextGameModePicName = 
	{
		{"UI001_010.png","UI001_014.png"},
		{"UI001_011.png","UI001_015.png"},
		{"UI001_012.png","UI001_016.png"},
		{"UI001_013.png","UI001_017.png"},
	};

	private int[][]  mBtnGameModePos = 
	{
		{69,17},
		{306,17},
		{543,17},
		{783,17},
	};	
	/**
	 * Each row is {unselected x, selected y, selected x, unselected y}; for example, mode 0 shows
	 * its unselected caption at (79,128) and its selected one at (53,149).
	 */
	private int[][]  mTextGameModePos = 
	{
		{79,149,53,128},
		{334,149,315,128},
		{533,149,510,129},
		{785,149,762,129},
	};	
	
	// [0] current rotation offset, [1] swing direction
	private int[] mOffsetRotation ={30,0};

	public SelectLevelScene(final SceneManager mgr) {
		super(2, mgr);
		// -1 means no mode is selected yet; onSwitchScene sets a real index.
		mSelectIndex = -1;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@Override
	public void loadResources() {
		// Set before the regions below are created.
		GameTextureManager.Instance().Set_TextureOptions(TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 
		mBackTextureRegion = GameTextureManager.Instance().createTextureRegion("UI001_018.jpg");
		
		
		// Function button images are split into a 2-by-1 tile grid; mode button images are a
		// single tile.
		for (int i=0;i<mBtnFunctionTextureRegion.length;i++)
			mBtnFunctionTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(mBtnFuncPicName[i],2,1);

		for (int i=0;i<mBtnGameModeTextureRegion.length;i++)
			mBtnGameModeTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(mBtnGameModePicName[i],1,1);

		for (int i=0;i<mTextGameModeTextureRegion.length;i++)
			for (int j=0;j<mTextGameModeTextureRegion[i].length;j++)
				mTextGameModeTextureRegion[i][j] = GameTextureManager.Instance().createTextureRegion(mTextGameModePicName[i][j]);	
		
		super.loadResources();
	}
	
	@Override
	public void loadScene() {

		Sprite tSprite = new Sprite(0, 0, mBackTextureRegion);
		this.setBackground(new SpriteBackground(tSprite));
		
		// ==> BtnFunction	--------------------------------------
				
		for (int i=0;i<BtnFuncNum;i++)
		{
			// Touches are acted on only while the button is visible; a hidden button reports the
			// touch as unhandled.
			mBtnFunction[i] = new Button(mBtnFuncPos[i][0], mBtnFuncPos[i][1],mBtnFunctionTextureRegion[i]) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				if(this.isVisible())
    				{
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						return OnFuncClick(this,pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    				}
    				else
    					return false;
				}
            };
            // mTag holds the array index, and OnFuncClick switches on it to choose Back or Next.
            mBtnFunction[i].mTag = i;
            mBtnFunction[i].setPosition(mBtnFuncPos[i][0],  mBtnFuncPos[i][1]);
            registerTouchArea(mBtnFunction[i]);
            this.getChild(LAYER_UI).attachChild(mBtnFunction[i]);
            
		}
		
		// ==> BtnGameMode	--------------------------------------
		
		for (int i=0;i<mBtnGameMode.length;i++)
		{
			mBtnGameMode[i] = new Button(mBtnGameModePos[i][0], mBtnGameModePos[i][1],mBtnGameModeTextureRegion[i]) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				if(this.isVisible())
    				{
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						return OnSelLevelClick(this,pSceneTouchEvent.getAction(), pTouchAreaLocalX, pTouchAreaLocalY);
    				}
    				else
    					return false;
				}
            };
            // mTag is the mode index, read by OnSelLevelClick and stored as mSelectIndex.
            mBtnGameMode[i].mTag = i;
            registerTouchArea(mBtnGameMode[i]);
            this.getChild(LAYER_UI).attachChild(mBtnGameMode[i]);
            	
		}
		
		for (int i=0;i<mTextGameMode.length;i++)
			for (int j=0;j<mTextGameMode[i].length;j++)
		{
				// The unselected caption (j 0) takes x from column 0 and y from column 3; the
				// selected one takes x from column 2 and y from column 1. Only unselected captions
				// start visible.
				mTextGameMode[i][j] = new Sprite(mTextGameModePos[i][((j==0)?0:2)], mTextGameModePos[i][((j==1)?1:3)],mTextGameModeTextureRegion[i][j]);
				mTextGameMode[i][j].setVisible(j == 0);
				this.getChild(LAYER_UI).attachChild(mTextGameMode[i][j]);
            }	
		
		
		// Swing the selected game mode button back and forth
		this.registerUpdateHandler(new Timer(0.1f, new ITimerCallback() { 

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Moves the offset by 2 each tick and reverses past 10 or -10. Both checks run in
				// the same tick, so on an upward reversal the same tick undoes the step. From 30:
				// 32 reverses and 30 is applied, then values fall to -12 and climb to 10, after
				// which they swing between -12 and 10.
				if (mOffsetRotation[1] == 0)
				{
					mOffsetRotation[0] += 2;
					if (mOffsetRotation[0] > 10) 
						mOffsetRotation[1] = 1;
				}
				if (mOffsetRotation[1] == 1)
				{
					mOffsetRotation[0] -= 2;
					if (mOffsetRotation[0] < -10) 
						mOffsetRotation[1] = 0;
				}
				// Non-positive offsets get 360 added, so -4 becomes 356 and 0 becomes 360. The
				// array is indexed by mSelectIndex, so a mode must be selected before the first
				// tick.
				mBtnGameMode[mSelectIndex].setRotation((mOffsetRotation[0] <= 0?mOffsetRotation[0]+360:mOffsetRotation[0]));
			}
		}));
		
		super.loadScene();
	}
	
	@Override
	public void onSwitchScene() {
		// Selecting mode 0 on entry sets the captions, rotations and game mode to a known state.
		OnSelLevelClick(mBtnGameMode[0],TouchEvent.ACTION_UP,0,0);		// Arrange Game Mode
	}

  
	// ===========================================================
	// Onclick Method
	// ===========================================================
	
	protected boolean OnSelLevelClick(Button button,int ActionID, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Set Button,Caption State 
		if (ActionID == TouchEvent.ACTION_UP)
		{
			for (int i=0;i<mTextGameMode.length;i++)
				for (int j=0;j<mTextGameMode[i].length;j++)
			{
					// For the tapped mode only its selected caption shows; every other mode shows
					// only its unselected caption.
					mTextGameMode[i][j].setVisible(((i == button.mTag) && (j == 1)) || ((i != button.mTag) && (j == 0)));
			}
			
			// Clears the tilt left on the previously selected button; the timer then rocks the new
			// one, starting from the current offset.
			for (int i=0;i<mBtnGameMode.length;i++)
				mBtnGameMode[i].setRotation(0);	
		}
		
		// The game mode is set on every touch action, but captions and rotations change only on
		// release. Modes 0 and 3 both pass GameMode.Normal.
		switch (button.mTag)
		{
		case 0:
			SnakeObj.Set_GameMode(SnakeObj.GameMode.Normal,0,0);
			break;
		case 1:
			SnakeObj.Set_GameMode(SnakeObj.GameMode.Hard,0,0);
			break;	
		case 2:
			SnakeObj.Set_GameMode(SnakeObj.GameMode.Time,0,0);
			break;	
		case 3:
			SnakeObj.Set_GameMode(SnakeObj.GameMode.Normal,0,0);
			break;	
		}
		
		// Stored for any action, so a press alone moves the swing to that button.
		mSelectIndex = button.mTag;
		
		return false;
	}

	
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
            // All four keys lead back to MainFormScene and are consumed; any other key returns
            // false.
            switch(pKeyCode){
                    case KeyEvent.KEYCODE_MENU:
                    case KeyEvent.KEYCODE_HOME:
                    case KeyEvent.KEYCODE_SEARCH:
                    case KeyEvent.KEYCODE_BACK:
                    	SelectLevelScene.this.switchScene(MainFormScene.class);
                        return true;
            }
            
            return false;
    }
	
	protected boolean OnFuncClick(Button button, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		// Only a release triggers navigation, yet true is returned for every action.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
			switch (button.mTag)
			{
			case 0:												// Back
				SelectLevelScene.this.switchScene(MainFormScene.class);
				break;
			case 1:
				// Next opens the SnakeObj scene, using the mode last set by OnSelLevelClick.
				SelectLevelScene.this.switchScene(SnakeObj.class,true);
				break;
			}
		return true;
	}


}
