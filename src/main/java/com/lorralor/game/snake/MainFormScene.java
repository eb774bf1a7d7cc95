/*
 * Runs the title menu. loadResources creates every texture region and starts the looping menu
 * music. loadScene needs those regions: it places the background, buttons and sprites on two
 * layers and starts a 0.02 second timer that bobs two decoration sprites up and down. The first
 * function button shows or hides the other two; of those, one flips the sound and music flags and
 * the other opens GameInfoScene. The three other buttons pause the music and switch to the stage,
 * level or rank scene.
 */
package com.lorralor.game.snake;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.lorralor.andengine.GameEnvironment;
import com.lorralor.andengine.SceneManager;
import com.lorralor.andengine.SwitchableScene;
import com.lorralor.andengine.graphics.GameTextureManager;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

/**
 * Title menu scene with a background, three function buttons, the start, mode and rank buttons,
 * two bobbing decoration sprites and looping music.
 */
class MainFormScene extends SwitchableScene {
	/**
	 * These are child indices for getChild. Decoration sprites go to layer 0; buttons and lock
	 * sprites go to layer 1.
	 */
	private static final int LAYER_UI = 1;
	private static final int BTNFUNC_NUM = 3;
	private static final int LAYER_BACKGROUND = 0;
	private TiledTextureRegion[] mBtnFuncTextureRegion = new TiledTextureRegion[BTNFUNC_NUM];
	private Button[] mBtnFunction = new Button[BTNFUNC_NUM];
	/**
	 * Tracks whether function buttons 1 and 2 are shown. Only button 0 flips it; leaving the scene
	 * or pressing button 2 clears it.
	 */
	private boolean mBtnFuncStatus = false;
	private String[] mBtnFunction_PicName = new String[] { "BTN000_2.png",
			"BTN000_7.png", "BTN000_6.png" };
	/**
	 * Each entry is an x, y pair, indexed like the picture names and the button's mTag.
	 */
	private int[][] mBtnFunction_Pos = new int[][] { { 32, 418 }, { 32, 299 },
			{ 32, 180 } };

	private static final int Ani_NUM = 4;

	private static final int BTNOTHER_NUM = 3;
	private TiledTextureRegion[] mBtnOtherTextureRegion = new TiledTextureRegion[BTNOTHER_NUM];
	private String[] mBtnOther_PicName = new String[] { "BTN000_40.png",
			"BTN000_39.png", "BTN000_45.png" };
	private int[][] mBtnOther_Pos = new int[][] { { 401, 344 }, { 361, 414 },
			{ 401, 274 } };
	private Button[] mBtnOther = new Button[BTNOTHER_NUM];

	private TextureRegion[] mLockAniTextureRegion = new TextureRegion[2];
	private Sprite[] mLockAni = new Sprite[2];

	private TextureRegion[] mAniTextureRegion = new TextureRegion[Ani_NUM];
	private Sprite[] mAniSprite = new Sprite[Ani_NUM];
	private String[] mAni_PicName = new String[] { "UI001_5.png",
			"UI001_005.png", "UI001_002.png", "UI001_003.png" };
	private int[][] mAni_PicPos = new int[][] { { 252, 12 }, { 113, 498 },
			{ 66, 166 }, { 638, 201 } };
	/**
	 * Slots 0 and 1 are direction flags for sprites 2 and 3 (0 moving down the screen, 1 moving
	 * up). Slots 2 and 3 hold those sprites' current vertical offsets. Sprites 0 and 1 never move.
	 */
	private int[] mAni_MoveOffset = new int[] { 0, 0, 0, 0 };

	private TextureRegion mBackTextureRegion;

	private Music mSlmMusic;

	private Toast mToast;

	public Handler toaster;

	public MainFormScene(SceneManager scene) {
		super(2, scene);
		// The two bobbing sprites start at different offsets, 40 and -10, so they swing out of
		// step.
		mAni_MoveOffset[2] = 40;
		mAni_MoveOffset[3] = -10;

		// The handler reuses one lazily created Toast and re-centres it on every message; the
		// message itself is not read.
		toaster = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The work is posted to the UI thread because the toast must be shown there,
				// whichever thread handles the message.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mToast == null) {
							mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
						}
						mToast.setText("");
						mToast.setGravity(Gravity.CENTER, 0, 0);
						mToast.show();
					}
				});
			}
		};
	}

	@Override
	public void loadResources() {
		this.mBackTextureRegion = GameTextureManager.Instance()
				.createTextureRegion("UI001_001.jpg");

		for (int i = 0; i < mBtnFuncTextureRegion.length; i++) {
			// Button 1's texture is split into 4 tiles; Set_MusicBtn and OnFuncClick use tile 0
			// for sound on and tile 2 for off. The other buttons use 2 tiles.
			mBtnFuncTextureRegion[i] = GameTextureManager.Instance()
					.createTiledTextureRegion(mBtnFunction_PicName[i],
							(i == 1 ? 4 : 2), 1);
		}
		for (int i = 0; i < mBtnOtherTextureRegion.length; i++) {
			mBtnOtherTextureRegion[i] = GameTextureManager.Instance()
					.createTiledTextureRegion(mBtnOther_PicName[i], 2, 1);
		}

		for (int i = 0; i < mAniTextureRegion.length; i++) {
			mAniTextureRegion[i] = GameTextureManager.Instance()
					.createTextureRegion(mAni_PicName[i]);
		}

		// Both lock sprites use the same image, but each gets its own region.
		for (int i = 0; i < mLockAniTextureRegion.length; i++) {
			mLockAniTextureRegion[i] = GameTextureManager.Instance()
					.createTextureRegion("UI001_045.png");
		}

		try {
			// The asset path is set before creating the music, so the file is read from the mfx
			// folder of the assets.
			MusicFactory.setAssetBasePath("mfx/");
			this.mSlmMusic = MusicFactory.createMusicFromAsset(
					this.mContext.getEngine().getMusicManager(), this.mContext,
					"600088.ogg");
			this.mSlmMusic.setLooping(true);
			this.mSlmMusic.play();
			
			// Music starts as soon as resources load, and both sound and music flags are forced
			// on. Any earlier off setting is therefore reset each time this runs.
			SetSoundAndMusic(true);
		} catch (IOException e) {
			// On a read failure the error is logged, mSlmMusic stays null and the flags are not
			// forced on.
			Debug.e(e);
		}
		super.loadResources();
	}

	@Override
	public void loadScene() {
		Sprite tSprite = new Sprite(0, 0, this.mBackTextureRegion);
		this.setBackground(new SpriteBackground(tSprite));

		for (int i = 0; i < this.mBtnFunction.length; i++) {
			mBtnFunction[i] = new Button(mBtnFunction_Pos[i][0],
					mBtnFunction_Pos[i][1], mBtnFuncTextureRegion[i]) {
				// An invisible button returns false so the touch passes on. A visible button
				// returns OnFuncClick's result, which is always true.
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					boolean bol = false;
					if (this.isVisible()) {
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
								pTouchAreaLocalY);
						bol = OnFuncClick(this, pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY);
					}

					return bol;
				}
			};

			mBtnFunction[i].mTag = i;
			// Only the toggle button starts visible; buttons 1 and 2 appear when button 0 is
			// pressed.
			mBtnFunction[i].setVisible(i == 0);
			this.registerTouchArea(mBtnFunction[i]);
			getChild(LAYER_UI).attachChild(mBtnFunction[i]);
		}

		for (int i = 0; i < mBtnOther.length; i++) {
			mBtnOther[i] = new Button(mBtnOther_Pos[i][0],
					mBtnOther_Pos[i][1], mBtnOtherTextureRegion[i]) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					boolean bol = false;
					// Same pattern as the function buttons, but these stay visible, so they always
					// handle touches.
					if (this.isVisible()) {
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
								pTouchAreaLocalY);
						bol = OnOtherClick(this, pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY);
					}

					return bol;
				}
			};

			mBtnOther[i].mTag = i;
			this.registerTouchArea(mBtnOther[i]);
			getChild(LAYER_UI).attachChild(mBtnOther[i]);
		}

		for (int i = 0; i < this.mAniTextureRegion.length; i++) {
			mAniSprite[i] = new Sprite(mAni_PicPos[i][0], mAni_PicPos[i][1],
					mAniTextureRegion[i]);
			getChild(LAYER_BACKGROUND).attachChild(mAniSprite[i]);
		}
		for (int i = 0; i < this.mLockAni.length; i++) {
			// The lock sprites are placed at x 485, y 282 and y 422, and start hidden.
			mLockAni[i] = new Sprite(485, i * 140 + 282,
					mLockAniTextureRegion[i]);
			mLockAni[i].setVisible(false);
			getChild(LAYER_UI).attachChild(mLockAni[i]);
		}
		// Binding keeps a touch tied to the area that got the down event, so the matching up event
		// reaches the same button.
		this.setTouchAreaBindingEnabled(true);

		// The timer must be registered after the sprites exist, because each tick moves
		// mAniSprite[2] and mAniSprite[3].
		TimerCheck(0.02f);

		super.loadScene();
	}

	@Override
	public void loadComplete() {
		super.loadComplete();
	}

	@Override
	public void onGamePaused() {
		if (mSlmMusic != null) {
			mSlmMusic.pause();
		}
	}

	@Override
	public void onGameResumed() {
		if (mSlmMusic != null) {
			mSlmMusic.resume();
		}
	}

	@Override
	public void onSwitchScene() {
		// Music switched off in the settings stays paused.
		if (mSlmMusic != null && GameEnvironment.Instance().isEnableMusic()) {
			mSlmMusic.resume();
		}
	}

	/**
	 * Each tick moves sprites 2 and 3 one pixel. An offset climbs until it passes 50, then falls
	 * until it passes -50. On the tick that flips a flag from 0 to 1, the falling block also runs
	 * in the same tick. So sprite 2 starts at 40, reaches 51 after 11 ticks, and is drawn at 50;
	 * the visible range is -51 to 50.
	 */
	public void TimerCheck(float pInterval) {
		this.registerUpdateHandler(new Timer(pInterval, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (mAni_MoveOffset[0] == 0) {
					mAni_MoveOffset[2]++;
					mAniSprite[2].setPosition(mAni_PicPos[2][0], mAni_PicPos[2][1]
							+ mAni_MoveOffset[2]);
					if (mAni_MoveOffset[2] > 50) {
						mAni_MoveOffset[0] = 1;
					}
				}

				if (mAni_MoveOffset[1] == 0) {
					mAni_MoveOffset[3]++;
					mAniSprite[3].setPosition(mAni_PicPos[3][0], mAni_PicPos[3][1]
							+ mAni_MoveOffset[3]);
					if (mAni_MoveOffset[3] > 50) {
						mAni_MoveOffset[1] = 1;
					}
				}

				if (mAni_MoveOffset[0] == 1) {
					mAni_MoveOffset[2]--;
					mAniSprite[2].setPosition(mAni_PicPos[2][0], mAni_PicPos[2][1]
							+ mAni_MoveOffset[2]);
					if (mAni_MoveOffset[2] < -50) {
						mAni_MoveOffset[0] = 0;
					}
				}

				if (mAni_MoveOffset[1] == 1) {
					mAni_MoveOffset[3]--;
					mAniSprite[3].setPosition(mAni_PicPos[3][0], mAni_PicPos[3][1]
							+ mAni_MoveOffset[3]);
					if (mAni_MoveOffset[3] < -50) {
						mAni_MoveOffset[1] = 0;
					}
				}
			}
		}));
	}

	private boolean OnFuncClick(Button pBtn, TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only ACTION_UP triggers an action, but true is returned for every action, so down and
		// move events are consumed too.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			switch (pBtn.mTag) {
			case 0:/** 设定 **/
				mBtnFuncStatus = !mBtnFuncStatus;
				Set_ControlBtnVisible(mBtnFuncStatus);
				Set_MusicBtn(mBtnFuncStatus);
				break;
			case 1:/** 音乐设定 **/
				// Sound and music are flipped separately. SetSoundAndMusic keeps them equal, so
				// the tile and the music follow the sound flag.
				GameEnvironment.Instance().setEnableSound(!GameEnvironment.Instance().isEnableSound());
				GameEnvironment.Instance().setEnableMusic(!GameEnvironment.Instance().isEnableMusic());
				if (GameEnvironment.Instance().isEnableSound()) {
					pBtn.setCurrentTileIndex(0);

					mSlmMusic.resume();
				} else {
					pBtn.setCurrentTileIndex(2);

					mSlmMusic.pause();
				}
				break;
			case 2:
				// Settings buttons are hidden and the toggle state is cleared, so the menu is
				// collapsed on return.
				Set_ControlBtnVisible(false);
				mBtnFuncStatus = false;
				
				GameInfoScene.mFormID = 1;
				switchScene(GameInfoScene.class);
				break;
			}
		}
		return true;
	}

	private boolean OnOtherClick(Button pBtn, TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			switch (pBtn.mTag) {
			case 0:/** 开始 **/
			case 1:/** 模式 **/
			case 2:/** 排行 **/
				// The menu music is paused before leaving; onSwitchScene resumes it only while
				// music is enabled.
				mSlmMusic.pause();
				Set_ControlBtnVisible(false);
				mBtnFuncStatus = false;
				// Tag 0 opens SelectStageScene, tag 1 SelectLevelScene and tag 2 SelfRank.
				switchScene(pBtn.mTag == 0 ? SelectStageScene.class : pBtn.mTag == 1 ? SelectLevelScene.class : SelfRank.class);
				break;
			}
		}
		return true;
	}

	private void Set_ControlBtnVisible(boolean aBol) {
		// The loop starts at 1, so toggle button 0 always stays visible.
		for (int i = 1; i < this.mBtnFunction.length; i++) {
			mBtnFunction[i].setVisible(aBol);
		}
	}

	private void Set_MusicBtn(boolean aBol) {
		// When the buttons are being hidden the tile is left unchanged. It is refreshed the next
		// time they are shown.
		if (aBol) {
			if (GameEnvironment.Instance().isEnableSound()) {
				mBtnFunction[1].setCurrentTileIndex(0);
			} else {
				mBtnFunction[1].setCurrentTileIndex(2);
			}
		}
	}
	
	private void SetSoundAndMusic(boolean pIsOpen) {
		GameEnvironment.Instance().setEnableSound(pIsOpen);
		GameEnvironment.Instance().setEnableMusic(pIsOpen);
	}

}
