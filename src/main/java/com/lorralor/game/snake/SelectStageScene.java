/*
 * Shows the stage selection screen: six lines placed side by side, each with a mode header, up to
 * three stage buttons and a rank badge under each button. loadResources loads the images and the
 * stage info table, loadScene builds the fixed sprites, and each time the scene is switched to,
 * onSwitchScene reloads saved progress and SetStageForm rebuilds the lines, taking headers and
 * buttons from pools. A stage button's Z index serves as its open flag (1 open, 0 locked), and its
 * click handler checks it before starting a level. The two function buttons go back to the main
 * form or start play.
 */
package com.lorralor.game.snake;

import android.view.KeyEvent;

import com.lorralor.andengine.SceneManager;
import com.lorralor.andengine.SwitchableScene;
import com.lorralor.andengine.graphics.GameTextureManager;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SelectStageScene extends SwitchableScene {

	public static final int LAYER_BACKGROUND = 0;
	public static final int LAYER_UI = LAYER_BACKGROUND + 1;
	public static final int LAYER_RANK = LAYER_UI + 1;

	/**
	 * Six is both the number of on-screen lines and the number of stage modes: position tables are
	 * indexed by line, pools by mode.
	 */
	private static final int MaxStageMode = 6,BtnFuncNum = 2;
	
	/**
	 * Set from the stage info table in loadResources; stays 0 if the asset cannot be read.
	 */
	public static int  MaxStageNum = 0; 

	/**
	 * Matched against each stage's mPageNo in SetStageForm, so only stages on this page are laid
	 * out.
	 */
	private int mStagePageNo = 1;

	private TextureRegion mBackTextureRegion;

	private TiledTextureRegion mBtnFunctionTextureRegion[] = new TiledTextureRegion[BtnFuncNum];

	private Button mBtnFunction[] = new Button[BtnFuncNum];
	
	private String[] mBtnFuncPicName = {
			"BTN000_4.png", "BTN000_5.png"
	};

	/**
	 * Top-left positions; the index is also the button's tag used by OnFuncClick.
	 */
	private int[][] mBtnFuncPos = {
			{51,490},{788,490}
	};

	private StageInfo mStageInfo;

	private StageSaveData mStageScore;

	private TextureRegion mStageModeTextureRegion[] = new TextureRegion[MaxStageMode];

	private String mStageModePicName[] = {
			"UI001_100.png", "UI001_101.png", "UI001_102.png",
			"UI001_103.png", "UI001_104.png", "UI001_105.png"
	};

	private int mStageModePos[][] = { {75, 55}, {223, 55}, {371, 55},
			{520, 55}, {668, 55}, {818, 55}
	};

	/**
	 * One header pool per mode; SetStageForm returns a header sprite to the pool whose index
	 * equals the sprite's Z index.
	 */
	private StageModePool mStageModePool[] = new StageModePool[MaxStageMode];

	private Sprite mStageModeAni[] = new Sprite[MaxStageMode];

	private Button[][] mBtnStageNo = new Button[MaxStageMode][3];

	/**
	 * Indexed [mode][column], so a button obtained for column j of some mode must go back to that
	 * same pool.
	 */
	private StageBtnPool[][]  mStageBtnPool = new StageBtnPool[MaxStageMode][3];

	private String mBtnStageNoPicName[][] = {
			{"BTN000_16.png","BTN000_18.png","BTN000_19.png"},
			{"BTN000_20.png","BTN000_21.png","BTN000_24.png"},
			{"BTN000_25.png","BTN000_26.png","BTN000_27.png"},
			{"BTN000_28.png","BTN000_29.png","BTN000_30.png"},
			{"BTN000_31.png","BTN000_32.png","BTN000_33.png"},
			{"BTN000_34.png","BTN000_35.png","BTN000_36.png"}
	};

	private int[][][] mBtnStageNoPos = {
			{ {91, 144},{91, 251},{91, 358}},
			{ {240, 144},{240, 251},{240, 358}},
			{ {389, 144},{389, 251},{389, 358}},
			{ {538, 144},{538, 251},{538, 358}},
			{ {687, 144},{687, 251},{687, 358}},
			{ {836, 144},{836, 251},{836, 358}}
	};
	
	//Rank badge textures per stage button
	private TiledTextureRegion mStageRankTiledTextureRegion[][] = new TiledTextureRegion[MaxStageMode][3];
	//Rank badge sprites per stage button
	private TiledSprite mStageRankTiledSprite[][] = new TiledSprite[MaxStageMode][3];
	
	/**
	 * Each badge sits 66 px below its stage button (for example 210 versus 144).
	 */
	private int[][][] mBtnStageRankNoPos = {
			{ {91, 210},{91, 317},{91, 424}},
			{ {240, 210},{240, 317},{240, 424}},
			{ {389, 210},{389, 317},{389, 424}},
			{ {538, 210},{538, 317},{538, 424}},
			{ {687, 210},{687, 317},{687, 424}},
			{ {836, 210},{836, 317},{836, 424}}
	};
	
	private int mSelectIndex = -1;
	
	/**
	 * Per line, the stage mode taken from the last matching stage, and the stage numbers per
	 * column; 0 marks an empty line or slot.
	 */
	private int[] LineKind = new int[MaxStageMode];
	private int[][] LineStageID = new int[MaxStageMode][3];

	public SelectStageScene(SceneManager scenemanager) {
		super(3, scenemanager);// three layers: background, UI, rank
	}

	@Override
	public void loadResources() {

		// Set before any region is created, so every region made below uses these options.
		GameTextureManager.Instance().Set_TextureOptions(TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mBackTextureRegion = GameTextureManager.Instance().createTextureRegion(
				"UI001_035.jpg");
		
		for (int i = 0; i < BtnFuncNum; i++) {
			mBtnFunctionTextureRegion[i] = GameTextureManager.Instance()
					.createTiledTextureRegion(mBtnFuncPicName[i], 2, 1);
		}
		try {
			InputStream in = mContext.getAssets().open(
					"dat/Tadpole_zh.xtx");
			// On IOException the trace is printed and mStageInfo and MaxStageNum keep their
			// previous values.
			mStageInfo = new StageInfo(in);
			MaxStageNum = mStageInfo.GetStageNum();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < mStageModeTextureRegion.length; i++) {
			mStageModeTextureRegion[i] = GameTextureManager.Instance()
					.createTextureRegion(mStageModePicName[i]);
			mStageModePool[i] = new StageModePool(this, mStageModeTextureRegion[i], i);
		}

		for (int i = 0; i < mStageBtnPool.length; i++) {
			for (int j = 0; j < mStageBtnPool[i].length; j++) {
				// The button image depends on both the mode and the column, since the name table
				// is indexed the same way the pools are.
				mStageBtnPool[i][j] = new StageBtnPool(this, mBtnStageNoPicName[i][j],0);
			}
		}

		for (int i = 0; i < mStageRankTiledTextureRegion.length; i++) {
			for (int j = 0; j < mStageRankTiledTextureRegion[i].length; j++) {
				// Eighteen separate regions over the same four-tile image; the tile shown is
				// picked from the stage's rank score.
				mStageRankTiledTextureRegion[i][j] = GameTextureManager.Instance()
						.createTiledTextureRegion("UI001_106.png",4,1);
			}
		}
		
		super.loadResources();
	}

	@Override
	public void loadScene() {
		Sprite tSprite = new Sprite(0, 0, mBackTextureRegion);
		this.setBackground(new SpriteBackground(tSprite));

		for (int i = 0; i < BtnFuncNum; i++) {
			mBtnFunction[i] = new Button(mBtnFuncPos[i][0],mBtnFuncPos[i][1],
					mBtnFunctionTextureRegion[i]) {
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					boolean Result = false;
					// A hidden button ignores the touch and returns false.
					if (this.isVisible()) {
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
								pTouchAreaLocalY);
						Result = OnFuncClick(this, pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY);
					}
					return Result;
				}
			};
			mBtnFunction[i].mTag = i;
			mBtnFunction[i].setPosition(mBtnFuncPos[i][0],mBtnFuncPos[i][1]);
			registerTouchArea(mBtnFunction[i]);
			getChild(LAYER_UI).attachChild(mBtnFunction[i]);
		}

		//Rank badges, hidden until the stage layout is set
		for (int i = 0; i < mStageRankTiledSprite.length; i++) {
			for (int j = 0; j < mStageRankTiledSprite[i].length; j++) {
				mStageRankTiledSprite[i][j] = new TiledSprite(mBtnStageRankNoPos[i][j][0],
						mBtnStageRankNoPos[i][j][1],mStageRankTiledTextureRegion[i][j]);
				mStageRankTiledSprite[i][j].setVisible(false);
				// Tile 1 is only a starting value; SetStageForm sets the real tile when it shows a
				// badge.
				mStageRankTiledSprite[i][j].setCurrentTileIndex(1);
				getChild(LAYER_RANK).attachChild(mStageRankTiledSprite[i][j]);
			}
		}
		
		super.loadScene();
	}// end loadScene

	/**
	 * Rebuilds the six lines for mStagePageNo from mStageInfo and mStageScore; mStageScore must be
	 * loaded first, which onSwitchScene does.
	 */
	private void SetStageForm() {
		//Reset line data
		for(int i=0;i<LineStageID.length;i++)
		{
			LineKind[i] = 0;
			for(int j=0;j<LineStageID[i].length;j++)
			{
				LineStageID[i][j] = 0;
			}
		}
		//Collect up to three stages of the current page for each line
		for (int i = 0; i < LineKind.length; i++) {
			int iCount = 0;
			for (int j = 0; j < mStageInfo.GetStageNum(); j++) {
				StageInfoData stageinfodata = mStageInfo.GetStageInfo(j + 1);
				if (stageinfodata != null) {
					if (mStagePageNo == stageinfodata.mPageNo) {
						if (i + 1 == stageinfodata.mStageLine) {
							LineKind[i] = stageinfodata.mStageMode;
							LineStageID[i][iCount] = stageinfodata.mStageNo;
							iCount++;
							if (iCount == 3)
								break;
						}
					}
				}
			}
		}
		
		//Stage mode header per line
		for (int i = 0; i < mStageModeAni.length; i++) {
			if (mStageModeAni[i] != null) {
				// The old header goes back to the pool chosen by its Z index before a new one is
				// obtained.
				mStageModePool[mStageModeAni[i].getZIndex()]
						.recyclePoolItem(mStageModeAni[i]);
			}
			// An empty line keeps LineKind 0 and so gets the mode 0 header.
			mStageModeAni[i] = mStageModePool[LineKind[i]].obtainPoolItem();
			mStageModeAni[i].setPosition(mStageModePos[i][0],
					mStageModePos[i][1]);
		}
		//Stage buttons: recycle old ones, obtain new ones and set locked/open state
		for (int i = 0; i < LineStageID.length; i++) {
			for (int j = 0; j < LineStageID[i].length; j++) {
				StageInfoData stageinfodata;
				if (mBtnStageNo[i][j] != null) {
					// The old button's tag holds its stage number, which gives its mode and
					// therefore its pool.
					stageinfodata = mStageInfo.GetStageInfo(mBtnStageNo[i][j].mTag);
					if(stageinfodata != null)
					{
						mStageBtnPool[stageinfodata.mStageMode][j].recyclePoolItem(mBtnStageNo[i][j]);
					}
				}
				// An empty slot holds 0, which has no stage info, so the slot is cleared in the
				// else branch.
				stageinfodata = mStageInfo.GetStageInfo(LineStageID[i][j]);
				if (stageinfodata != null) {
					mBtnStageNo[i][j] = mStageBtnPool[stageinfodata.mStageMode][j].obtainPoolItem();
					mBtnStageNo[i][j].mTag = stageinfodata.mStageNo;
					registerTouchArea(mBtnStageNo[i][j]);
					// A pooled button keeps its handler when it is reused; the handler reads mTag
					// at click time, so it follows whichever stage the button shows now.
					if (mBtnStageNo[i][j].mStageOnClick == null) {
						mBtnStageNo[i][j].mStageOnClick = new IStageOnClick() {
							public void OnClick(Button mButton) {
							
								//Z index 1 marks an open stage
								if(mButton.getZIndex() == 1)
								{
									SnakeObj.Set_GameMode(SnakeObj.GameMode.Level, mButton.mTag, mStageInfo.GetStageInfo(mButton.mTag).mStageKind);
									
									switchScene(SnakeObj.class,true);
								}
							}
						};
					}
					// Without save data for the stage, the tile, Z index and badge keep whatever
					// the pooled button and sprite last had.
					StageData stagedata = mStageScore.getStageData(stageinfodata.mStageNo);
					if(stagedata != null)
					{
						if(stagedata.mIsOpen != 1)
						{
							// Passes the save data of the stage before this one, so CheckCanOpen
							// can test whether that stage is open.
							if(!CheckCanOpen(mStageScore.getStageData(mStageInfo.GetPriorStageInfo(LineStageID[i][j]).mStageNo),stageinfodata))
							{
								mStageRankTiledSprite[i][j].setVisible(false);
								// Tile 2 is the locked look; Z index 0 makes the click handler
								// ignore the button.
								mBtnStageNo[i][j].setCurrentTileIndex(2);
								mBtnStageNo[i][j].setZIndex(0);
							}
							else
							{
								mStageRankTiledSprite[i][j].setVisible(true);
								// The badge tile is the saved rank score, so scores 0 to 3 map
								// onto the four tiles.
								mStageRankTiledSprite[i][j].setCurrentTileIndex(stagedata.mRankScore);
								mBtnStageNo[i][j].setCurrentTileIndex(0);
								mBtnStageNo[i][j].setZIndex(1);
							}
						}
						else
						{
							mStageRankTiledSprite[i][j].setVisible(true);
							mStageRankTiledSprite[i][j].setCurrentTileIndex(stagedata.mRankScore);
							mBtnStageNo[i][j].setCurrentTileIndex(0);
							mBtnStageNo[i][j].setZIndex(1);
						}
					}
					mBtnStageNo[i][j].setPosition(mBtnStageNoPos[i][j][0], mBtnStageNoPos[i][j][1]);
				} else {
					mBtnStageNo[i][j] = null;
				}
			}
		}
	}
	
	//Whether a locked stage may be opened
	private boolean CheckCanOpen(StageData pStageData,StageInfoData pStageInfoData)
	{
		//First stage of the first line is always open
		if(pStageInfoData.mStageIndex == 1 && pStageInfoData.mStageLine == 1)
		{
			return true;
		}
		else if( pStageData != null && pStageData.mIsOpen == 1)
		{
			return true;
		}
		else
		{
			if(pStageData != null && pStageInfoData != null)
			{
				boolean Chk = true;
				// Scans LineStageID, so it reflects the layout SetStageForm has just built for the
				// current page.
				for(int i=0;i<LineStageID.length;i++)
				{
					for(int j=0;j<LineStageID[i].length;j++)
					{
						StageData stagedata = mStageScore.getStageData(LineStageID[i][j]);
						// An empty slot holds stage number 0, which has no stage info.
						if(LineStageID[i][j] != 0 && mStageInfo.GetStageInfo(LineStageID[i][j]).mStageMode == 0)
						{
							if(stagedata  == null || stagedata.mIsOpen == 0)
							{
								Chk = false;
								// This leaves only the inner loop; the outer loop keeps going, but
								// Chk stays false.
								break;
							}
						}
					}
				}
						if(Chk && pStageInfoData.mStageIndex == 1)
						{
							return true;
						}
			}
		}
		return false;
	
	}

	protected boolean OnSelStageClick(Button button,
			TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		return false;
	}

	public void onSwitchScene() {
		// Save data is reloaded each time, so progress made in a level shows when the player comes
		// back.
		mStageScore = new StageSaveData(mContext);
		SetStageForm();
		
		// Sets stage 1 as the default level, which function button 1 starts unless a stage button
		// is pressed first.
		SnakeObj.Set_GameMode(SnakeObj.GameMode.Level, 1, mStageInfo.GetStageInfo(1).mStageKind);
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean ret = false;
		// These four keys return to the main form and report the key as handled; any other key
		// returns false.
		switch (pKeyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_SEARCH:
			switchScene(MainFormScene.class);
			ret = true;
			break;
		}
		return ret;
	}

	protected boolean OnFuncClick(Button button,
			TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Acts only on ACTION_UP but returns true for every action, so the touch is always
		// consumed.
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			break;
		case TouchEvent.ACTION_UP:
			switch (button.mTag) {
			case 0:
				switchScene(MainFormScene.class);
				break;
			case 1:
				switchScene(SnakeObj.class,true);
				break;
			}
			break;
		}
		return true;
	}

}
