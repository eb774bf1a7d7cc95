/*
 * Runs one round of a tilt-controlled chase game as a switchable scene. loadResources builds
 * textures, fonts and sounds, and loadScene creates every sprite once and registers two timers.
 * onSwitchScene and ResetGame prepare each round. A 0.025-second tick moves the prey by the
 * accelerometer, steers predators toward it or away from it, moves items and bombs, and resolves
 * collisions; a one-second tick runs the start countdown, spawning, item effects, time limits and
 * stage win checks. The flags mGameRunning, mIsGameOver and mStartCountDown, together with the
 * active prey body mPrey, tie the ticks to the touch and key handlers, which toggle pause or
 * switch scenes, while the static mode and stage number set through Set_GameMode choose which
 * rules apply.
 */
package com.lorralor.game.snake;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.KeyEvent;

import com.lorralor.andengine.GameEnvironment;
import com.lorralor.andengine.SceneManager;
import com.lorralor.andengine.SwitchableScene;
import com.lorralor.andengine.graphics.An2Data;
import com.lorralor.andengine.graphics.GameAn2DataManager;
import com.lorralor.andengine.graphics.GameTextureManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceIn;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Sprites are built once in loadScene and are later only shown, hidden, moved or animated;
 * predators, items and bombs come from pools and go back to the pool that matches their kind, tag
 * or color when removed.
 */
public class SnakeObj extends SwitchableScene {

	/**
	 * Indexes of the five child layers created by the super(5, ...) call; children attached to a
	 * higher layer draw over lower ones, so the pause form on LAYER_TOP covers everything.
	 */
	private static final int LAYER_BACKGROUND = 0;
	public static final int LAYER_FOOD = 1;
	public static final int LAYER_SNAKE = 2;
	private static final int LAYER_UI = 3;
	private static final int LAYER_TOP = 4;

	/**
	 * Play-area bounds in scene pixels: moving objects are clamped to
	 * CAMERA_LEFT..CAMERA_LEFT+CAMERA_WIDTH and CAMERA_TOP..CAMERA_TOP+CAMERA_HEIGHT minus their
	 * own size; these are static and not final, so a change affects every instance.
	 */
	public static int CAMERA_WIDTH = 960;
	public static int CAMERA_HEIGHT = 514;
	public static int CAMERA_TOP = 47;
	public static int CAMERA_LEFT = 33;

	/**
	 * Number of star colors; a star's color indexes mStarPool and mStarTextureRegion, and
	 * RandomNewStar draws colors 0 to 2.
	 */
	private static final int StarNum = 3;
	/**
	 * Width and height given to each prey body; loadScene puts the rotation center at half of
	 * each.
	 */
	public static final int[] Prey_WH = new int[] { 25, 26 };
	public final static int[] Predator_WH = new int[] { 40, 39 };
	/**
	 * Number of texture regions and An2 objects prepared for each predator kind, one per pool
	 * slot.
	 */
	public static final int MAXPREDATOR = 170;
	/**
	 * The start countdown lasts GODTIME - 2 = 3 seconds: mStartCountDown starts at that value and
	 * CountDownGame shows the digits 3, 2 and 1.
	 */
	public static final int GODTIME = 5;

	private static final int ItemNum = 6;

	private Music mMusic;

	/**
	 * Played by index: 0 lose banner, 1 success banner, 2 slow item, 3 super body, 4 blast, 5 prey
	 * death, 6 star eaten, 7 low-time warning, 8 bomb fired, 9 predator turned to bubble, 10 kill,
	 * 11 countdown tick.
	 */
	private Sound[] mSound = new Sound[13];

	private String[] mSoundName = { "1905.ogg", "2044.ogg", "100112.ogg", "3021.ogg", "600045.ogg", "600110.ogg", "2055.ogg", "2004.ogg", "5011.ogg", "100050.ogg", "600061.ogg", "2041.ogg",
			"6.ogg" };
	private TextureRegion mBackgroundTextureRegion;
	/**
	 * Round length in seconds for timed rounds; ResetGame sets it from the stage's mKind[0], or to
	 * 60 in Time mode or when there is no stage data.
	 */
	private static int TimeCount = 60;
	/**
	 * Best score shown in the header; SetMaxScore only raises it, and ResetGame zeroes it before
	 * loading the saved best.
	 */
	private int mMaxGameScore;

	/**
	 * Spawn settings recomputed each second from the elapsed time by SetItemBallMode and
	 * SetPredatorMode.
	 */
	private int mHaveItemNum;
	private int mPredatorInterval;
	private int mSuperPredatorProbability;
	private int mPredatorNum;
	/**
	 * Shared by all instances because it is static; Set_GameMode writes it and nearly every method
	 * branches on it.
	 */
	private static GameMode mGameMode = GameMode.Hard;

	/**
	 * Static stage number used to select stage data, the stage's condition text and its saved
	 * score.
	 */
	private static int mStageNo = 0;

	private StageInfo mStageInfo = null;
	private StageInfoData mStageInfoData;
	private TiledTextureRegion[] mHeadTextureRegion = new TiledTextureRegion[2];

	/**
	 * Always one of mPreyAry; SwitchBody swaps between the normal body [0] and the super body [1],
	 * so code that must reach both bodies uses mPreyAry.
	 */
	private SnakeHead2 mPrey;
	/**
	 * Escort shown only in Hero mode; there, predators are aimed at it and CheckIsDie tests it
	 * instead of mPrey.
	 */
	private SnakeHead2 mPreyMember;

	private TiledTextureRegion mPreyMemberTextureRegion;

	/**
	 * A separate region per pool slot and kind: row 0 comes from one image and row 1 from the
	 * other.
	 */
	private TiledTextureRegion[][] mPredatorTextureRegion = new TiledTextureRegion[2][MAXPREDATOR];

	/**
	 * [0] is the normal body and [1] the super body; only one is visible at a time.
	 */
	private SnakeHead2[] mPreyAry = new SnakeHead2[2];
	private String[] mPreyPicName = new String[] { "UI001_055.png", "UI001_056.png" };
	/**
	 * One pool per predator kind; SnakeHead2.mKind names the pool a predator is recycled into.
	 */
	private PredatorPool[] mPredatorPool = new PredatorPool[2];

	private TiledTextureRegion mBombBallTextureRegion;
	private BombBallPool mBombBallPool;
	/**
	 * Item kinds 0 to 4 are obtained from and recycled into the pool at their index; stars (kind
	 * 5) go through mStarPool by color instead.
	 */
	private ItemBallPool[] mItemBallPool = new ItemBallPool[ItemNum];
	private TiledTextureRegion[] mItemBallTextureRegion = new TiledTextureRegion[ItemNum];
	private String[] mItemBallPicName = new String[] { "UI001_061.png", "UI001_057.png", "UI001_059.png", "UI001_060.png", "UI001_058.png", "UI001_064.png" };

	private TiledTextureRegion[] mStarTextureRegion = new TiledTextureRegion[StarNum];
	private String[] mStarPicName = new String[] { "UI001_064.png", "UI001_065.png", "UI001_066.png" };
	private ItemBallPool[] mStarPool = new ItemBallPool[StarNum];

	private Button mBtnPause;

	/**
	 * [2] is the fill whose X scale TimerCheck sets to the fraction of time left; all three are
	 * shown only in timed rounds.
	 */
	private Sprite[] mTimeBar = new Sprite[3];

	private TextureRegion[] mTimeBarTextureRegion = new TextureRegion[3];
	private String[] mTimeBarPicName = new String[] { "UI001_052.png", "UI001_053.png", "UI001_054.png" };
	private int[][] mTimeBarPosition = new int[][] { { 40, 571 }, { 118, 572 }, { 118, 572 } };

	private Sprite mPauseForm;
	private TextureRegion mPauseFormTextureRegion;

	private TiledTextureRegion mPauseTiledTextureRegion;

	private TiledTextureRegion[] mPauseBtnTiledTextureRegion = new TiledTextureRegion[4];
	private Button[] mBtnPauseAry = new Button[4];
	private String[] mPausePicName = new String[] { "BTN000_09.png", "BTN000_13.png", "BTN000_12.png", "BTN000_42.png" };

	/**
	 * Pause-form buttons; their tags 0 to 3 resume, restart, leave, or open GameInfoScene.
	 */
	private int[][] mBtnPausePos = { { 380, 203 }, { 380, 284 }, { 380, 366 }, { 380, 448 } };

	private TiledTextureRegion[] mScoreBtnTiledTextureRegion = new TiledTextureRegion[2];
	private Button[] mBtnScoreAry = new Button[2];
	private String[] mScorePicName = new String[] { "BTN000_14.png", "BTN000_15.png" };
	/**
	 * Score-form buttons: tag 0 leaves, tag 1 retries.
	 */
	private int[][] mBtnScorePos = { { 228, 454 }, { 603, 454 } };

	private TiledTextureRegion[] mSuccessBtnTiledTextureRegion = new TiledTextureRegion[3];
	private Button[] mBtnSuccessAry = new Button[3];
	private String[] mSuccessPicName = new String[] { "BTN000_14.png", "BTN000_15.png", "BTN000_44.png" };
	/**
	 * Success-form buttons: tag 0 leaves, tag 1 retries, tag 2 goes to the next stage.
	 */
	private int[][] mBtnSuccessPos = { { 228, 454 }, { 416, 454 }, { 603, 454 } };

	private Sprite mScoreForm;
	private TextureRegion mScoreFormTextureRegion;

	private Sprite mSuccessForm;
	private TextureRegion mSuccessFormTextureRegion;

	/**
	 * Digit regions for the result forms: 7 for the score, 4 for the time and 4 for the kill
	 * count, all cut from the same 11-tile strip.
	 */
	private TiledTextureRegion[] mScoreForm_Score_TextureRegion = new TiledTextureRegion[7];
	private TiledTextureRegion[] mScoreForm_Time_TextureRegion = new TiledTextureRegion[4];
	private TiledTextureRegion[] mScoreForm_KillNum_TextureRegion = new TiledTextureRegion[4];

	private TiledSprite[] mScoreForm_Score_Sprite = new TiledSprite[7];
	private TiledSprite[] mScoreForm_Time_Sprite = new TiledSprite[4];
	private TiledSprite[] mScoreForm_KillNum_Sprite = new TiledSprite[4];
	/**
	 * Floating digits that rise and fade at a star pickup (score) or a kill (combo count).
	 */
	private TiledSprite[] mJumpScoreAni;
	private TiledSprite[] mJumpComboNumAni;
	private TiledSprite[] mStageNumTiledSprite;

	private String mScoreForm_PicName = "UI000_01.png";
	/**
	 * Left edge and row of the score, time and kill digits on the result forms.
	 */
	private int[][] mScoreForm_Pos = { { 540, 254 }, { 580, 318 }, { 580, 383 } };

	/**
	 * Header digits: 7 for the current score and 7 for the best score.
	 */
	private TiledTextureRegion[] mMainForm_Score_TextureRegion = new TiledTextureRegion[7];
	private TiledTextureRegion[] mMainForm_MaxScore_TextureRegion = new TiledTextureRegion[7];

	private TiledSprite[] mMainForm_Score_Sprite = new TiledSprite[7];
	private TiledSprite[] mMainForm_MaxScore_Sprite = new TiledSprite[7];

	private String[] mMainForm_PicName = new String[] { "UI000_12.png", "UI000_11.png" };
	private int[][] mMainForm_Pos = { { 170, 10 }, { 647, 12 } };

	private TextureRegion[] mAniTextureRegion = new TextureRegion[1];
	private Sprite[] mAniSprite = new Sprite[mAniTextureRegion.length];
	private String[] mAniPicName = new String[] { "UI001_072.png" };

	private TextureRegion[] mSuccessAndLoseTextureRegion = new TextureRegion[2];
	private Sprite[] mSuccessAndLoseAni = new Sprite[2];
	private String[] mSuccessAndLosePicName = new String[] { "UI001_037.png", "UI001_038.png" };
	/**
	 * [0] is the success banner and [1] the lose banner, each with its resting position.
	 */
	private int[][] mSuccessAndLosePos = new int[][] { { 135, 27 }, { 180, 138 } };

	private TiledTextureRegion[] mStageCountDownTextureRegion = new TiledTextureRegion[4];
	/**
	 * [0] is an animated frame; [1] to [3] show the countdown digits 1 to 3.
	 */
	private AnimatedSprite[] mStageCountDownAni = new AnimatedSprite[4];
	private String[] mStageCountDownPicName = new String[] { "UI001_039.png", "UI000_03.png", "UI000_03.png", "UI000_03.png" };

	private int[][] mStageCountDownPos = new int[][] { { 333, 212 }, { 458, 161 }, { 458, 161 }, { 458, 161 } };

	private Sprite mStageInfoBarAni;
	private TextureRegion mStageInfoBarTextureRegion;

	private TextureRegion[] mStageConditionTextureRegion = new TextureRegion[3];
	private Sprite[] mStageConditionAni = new Sprite[3];
	/**
	 * Per-language sets of the three condition-form images; the first image is the same in every
	 * set.
	 */
	private String[] mStageConditionPicName_zh = new String[] { "UI001_043.png", "UI001_042.png", "UI001_041.png" };
	private String[] mStageConditionPicName_en = new String[] { "UI001_043.png", "UI001_111.png", "UI001_112.png" };
	private String[] mStageConditionPicName_ko = new String[] { "UI001_043.png", "UI001_113.png", "UI001_114.png" };
	private String[] mStageConditionPicName_ja = new String[] { "UI001_043.png", "UI001_109.png", "UI001_110.png" };

	private int[][] mStageConditionPos = new int[][] { { 185, 58 }, { 231, 258 }, { 231, 341 } };

	private TiledTextureRegion mStageConditionBtnTiledTextureRegion;
	private Button mStageConditionBtn;

	/**
	 * [2][18] arrays: row 0 holds the first condition string of each stage and row 1 the second,
	 * and column j belongs to stage j + 1.
	 */
	private Texture[][] mStageConditionTextureScore = new Texture[2][18];
	private Font[][] mStageConditionFont = new Font[2][18];
	private ChangeableText[][] mStageConditionText = new ChangeableText[2][18];

	/**
	 * One pair of strings per stage, read from resources in loadResources.
	 */
	private String[][] mStageWinCondition;
	private int[][] mStageConditionTextPos = new int[][] { { 409, 273 }, { 409, 355 } };

	private ChangeableText mStageClearText;
	private Texture mStageClearTextureScore;
	private Font mStageClearFont;

	private int[] mStageClearTextPos = new int[] { 247, 276 };

	/**
	 * One text per stage showing its condition on the info bar; ResetGame shows only the current
	 * stage's text.
	 */
	private Texture[] mFontTextureScore = new Texture[18];
	private Font[] mFontScore = new Font[18];
	private ChangeableText[] mTextScore = new ChangeableText[18];

	private TextureRegion[] mStageConditionStatusTextureRegion = new TextureRegion[2];
	private Sprite[] mStageConditionStatusAni = new Sprite[2];
	private String[] mStageConditionStatusPicName = new String[] { "UI001_083.png", "UI001_084.png" };

	private int[][] mStageConditionStatusPos = new int[][] { { 71, 14 }, { 431, 14 } };

	/**
	 * Objects active in the round; the tick loops walk and change these lists.
	 */
	private ArrayList<SnakeHead2> mPredator;
	private ArrayList<ItemBall> mItemBall;
	private ArrayList<BombBall> mBombBall;
	private ArrayList<ItemCountDown> mItemCountDown;

	/**
	 * Tilt input after the axis swap and scaling in setAccelerometerChanged; the game tick reads
	 * it to move the prey.
	 */
	public AccelerometerData mAccelerometerData = new AccelerometerData();

	/**
	 * The one-second timer; a null value here also decides whether GameTimer registers the fast
	 * timer.
	 */
	private Timer mTimer;

	/**
	 * True while the ticks advance the round, including the start countdown; PauseGame toggles it
	 * and CheckIsDie's result overwrites it.
	 */
	private boolean mGameRunning;

	private boolean mIsGameOver;

	/**
	 * Set when the next-stage button is pressed on the last stage, so the condition form shows the
	 * clear text and a back button.
	 */
	private boolean mIsClear;

	/**
	 * Seconds elapsed since the start countdown ended.
	 */
	private int mTimeCount;

	/**
	 * Seconds left in the start countdown; spawning and timed checks wait until it reaches 0.
	 */
	private int mStartCountDown;

	private int mKillNum;

	/**
	 * Stars of the same color eaten in a row; drives combo scoring and stage kind 4.
	 */
	private int mEatStarCombo;

	private int mStarColor;

	private int mScore;

	/**
	 * mHaveGrude is the shield effect and mHaveGrude_Fast the super body; while either is on, new
	 * and existing predators flee outside Hero mode. mCanNewPredator allows a cluster spawn in
	 * Hinder mode.
	 */
	private boolean mHaveGrude;
	private boolean mHaveGrude_Fast;
	private boolean mCanNewPredator;
	// ---------------------------------------------
	// Ani VARIABLES
	// ---------------------------------------------
	private CustomAn2Obj[] mAn2Obj = new CustomAn2Obj[6];

	private An2Data[] mAn2Data = new An2Data[6];

	private String[] mAn2PicName = new String[] { "SuperMan.an2", "SelfBoom.an2", "Boom.an2", "Grude.an2", "Rippling.an2", "Slow.an2" };

	/**
	 * Collision diameter of each effect, used as its width and height; CheckCircleCollection takes
	 * half of it as a radius. loadScene also uses entries 0 and 1 for the two predator kinds.
	 */
	private int[] mAn2CollectWidth = new int[] { 170, 230, 270, 70, 0, 208 };

	/**
	 * One effect object per predator slot and kind, handed to the matching pool in loadScene.
	 */
	private CustomAn2Obj[][] mPredatorAn2 = new CustomAn2Obj[2][MAXPREDATOR];

	private An2Data[][] mPredatorAn2Data = new An2Data[2][MAXPREDATOR];

	private TiledTextureRegion[] mJumpScoreTiledTextureRegion = new TiledTextureRegion[5];

	private TiledTextureRegion[] mJumpComboNumTiledTextureRegion = new TiledTextureRegion[4];

	/**
	 * Seconds left in the kill-combo window; each kill sets it to 2.
	 */
	private int mJumpComboNumCount = 0;

	/**
	 * Kills in the current combo, shown by SetJumpComboNum and added to the kill score from the
	 * third kill.
	 */
	private int mJumpComboNum = 0;

	private TiledTextureRegion[] mStageRankTiledTextureRegion = new TiledTextureRegion[3];

	private TiledSprite[] mStageRankTiledSprite = new TiledSprite[3];

	/**
	 * Left edge and row of the first rank star; each next star sits 34 px further right.
	 */
	private int[] mStageRankPos = new int[] { 580, 195 };

	private TiledTextureRegion[] mStageNumTiledTextureRegion = new TiledTextureRegion[3];

	/**
	 * Stage-number position on the condition form ([0]) and on the success form ([1]); the three
	 * digits are 32 px apart.
	 */
	private int[][] mStageNumPos = new int[][] { { 715, 120 }, { 312, 194 } };

	/**
	 * Cluster kind chosen for the next Hinder spawn; mHinderKind holds one 0/1 flag per kind,
	 * decoded in ResetGame.
	 */
	private int mClusterIndex;
	private int[] mHinderKind = new int[10];
	private StageSaveData mStageScore;
	private ArrayList<ClusterObj> mClusterObj;

	public SnakeObj(SceneManager pSceneManager) {
		// Five child layers, matching LAYER_BACKGROUND to LAYER_TOP.
		super(5, pSceneManager);

	}

	public enum GameMode {
		Normal, Hard, Time, Level, Hinder, Hero
	}

	/**
	 * Maps a Level stage of kind 5 to Hinder and of kind 6 to Hero; any other combination keeps
	 * the given mode. Both fields are static, so the next ResetGame of any instance uses them.
	 */
	public static void Set_GameMode(GameMode pGameMode, int pStageNo, int pStageKind) {
		mStageNo = pStageNo;
		if (pGameMode == GameMode.Level && pStageKind == 5) {
			mGameMode = GameMode.Hinder;
		} else if (pGameMode == GameMode.Level && pStageKind == 6) {
			mGameMode = GameMode.Hero;
		} else {
			mGameMode = pGameMode;
		}
	}

	/**
	 * Needs loadResources (for mStageWinCondition) and loadScene (for the text objects) to have
	 * run first. The asset is opened on every call, but it is parsed and the condition texts are
	 * filled only on the first call.
	 */
	public void OpenStageInfo() throws IOException {
		InputStream pInputStream = mContext.getAssets().open("dat/Tadpole" + "_zh" + ".xtx");
		if (mStageInfo == null) {
			mStageInfo = new StageInfo(pInputStream);
			for (int i = 0; i < mTextScore.length; i++) {
				// The info-bar text is the first condition string of stage i + 1 with line breaks
				// removed, so it fits on one line.
				mTextScore[i].setText(mStageWinCondition[i][0].replace("\n", ""));
			}

			for (int i = 0; i < mStageConditionText.length; i++) {
				for (int j = 0; j < mStageConditionText[i].length; j++) {
					// Row 0 gets the first string and row 1 the second, for every stage.
					String sText = i == 0 ? mStageWinCondition[j][0] : mStageWinCondition[j][1];
					mStageConditionText[i][j].setText(sText);
				}
			}

		}

		// Closed whether or not the stream was parsed on this call.
		pInputStream.close();
		// Picks the data for the static stage number; Time, Normal and Hard still read whichever
		// stage mStageNo names.
		this.mStageInfoData = mStageInfo.GetStageInfo(mStageNo);
	}

	/**
	 * Counts active predators in the bubble state; CheckWinCondition compares this with the target
	 * of stage kind 2.
	 */
	public int GetBubbleNum() {
		int iCount = 0;
		for (int i = 0; i < mPredator.size(); i++) {
			if (mPredator.get(i).IsBubble()) {
				iCount++;
			}
		}
		return iCount;
	}

	@Override
	public void loadResources() {
		// Set before any region is created so that every region below uses premultiplied bilinear
		// filtering.
		GameTextureManager.Instance().Set_TextureOptions(TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");

		// Built first because OpenStageInfo and ResetGame read these strings; entry i pairs the
		// two texts for stage i + 1.
		mStageWinCondition = new String[][] { { mContext.getString(R.string.S1), mContext.getString(R.string.F1) },
				{ mContext.getString(R.string.S2), mContext.getString(R.string.F2) },
				{ mContext.getString(R.string.S3), mContext.getString(R.string.F3) },
				{ mContext.getString(R.string.S4), mContext.getString(R.string.F4) },
				{ mContext.getString(R.string.S5), mContext.getString(R.string.F5) },
				{ mContext.getString(R.string.S6), mContext.getString(R.string.F6) },
				{ mContext.getString(R.string.S7), mContext.getString(R.string.F7) },
				{ mContext.getString(R.string.S8), mContext.getString(R.string.F8) },
				{ mContext.getString(R.string.S9), mContext.getString(R.string.F9) },
				{ mContext.getString(R.string.S10), mContext.getString(R.string.F10) },
				{ mContext.getString(R.string.S11), mContext.getString(R.string.F11) },
				{ mContext.getString(R.string.S12), mContext.getString(R.string.F12) },
				{ mContext.getString(R.string.S13), mContext.getString(R.string.F13) },
				{ mContext.getString(R.string.S14), mContext.getString(R.string.F14) },
				{ mContext.getString(R.string.S15), mContext.getString(R.string.F15) },
				{ mContext.getString(R.string.S16), mContext.getString(R.string.F16) },
				{ mContext.getString(R.string.S17), mContext.getString(R.string.F17) },
				{ mContext.getString(R.string.S18), mContext.getString(R.string.F18) } };

		this.mBackgroundTextureRegion = GameTextureManager.Instance().createTextureRegion("UI001_051.jpg");

		for (int i = 0; i < mPreyAry.length; i++) {
			mHeadTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(mPreyPicName[i], 2, 2);
		}

		this.mPreyMemberTextureRegion = GameTextureManager.Instance().createTiledTextureRegion("UI001_079.png", 2, 2);

		// One region per slot lets each pooled predator keep its own tiled region and animation
		// frames.
		for (int i = 0; i < mPredatorTextureRegion.length; i++) {
			for (int j = 0; j < MAXPREDATOR; j++) {
				if (i == 0) {
					this.mPredatorTextureRegion[i][j] = GameTextureManager.Instance().createTiledTextureRegion("UI001_063.png", 3, 2);
				} else {
					this.mPredatorTextureRegion[i][j] = GameTextureManager.Instance().createTiledTextureRegion("UI001_062.png", 3, 2);
				}
			}
		}

		this.mBombBallTextureRegion = GameTextureManager.Instance().createTiledTextureRegion("UI001_071.png", 1, 1);

		for (int i = 0; i < mItemBallTextureRegion.length; i++) {
			this.mItemBallTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(mItemBallPicName[i], 1, 1);
		}

		for (int i = 0; i < mStarTextureRegion.length; i++) {
			this.mStarTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(mStarPicName[i], 1, 1);
		}

		for (int i = 0; i < this.mTimeBarTextureRegion.length; i++) {
			this.mTimeBarTextureRegion[i] = GameTextureManager.Instance().createTextureRegion(mTimeBarPicName[i]);
		}

		this.mPauseTiledTextureRegion = GameTextureManager.Instance().createTiledTextureRegion("BTN000_9.png", 2, 1);

		for (int i = 0; i < mAniTextureRegion.length; i++) {
			this.mAniTextureRegion[i] = GameTextureManager.Instance().createTextureRegion(mAniPicName[i]);
		}

		for (int i = 0; i < mSuccessAndLoseTextureRegion.length; i++) {
			this.mSuccessAndLoseTextureRegion[i] = GameTextureManager.Instance().createTextureRegion(mSuccessAndLosePicName[i]);
		}

		for (int i = 0; i < mStageCountDownTextureRegion.length; i++) {
			// The first countdown image has 2 frames; the digit images are 10-tile strips.
			this.mStageCountDownTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(mStageCountDownPicName[i], i == 0 ? 2 : 10, 1);
		}

		this.mPauseFormTextureRegion = GameTextureManager.Instance().createTextureRegion("UI001_030.png");

		for (int i = 0; i < mPauseBtnTiledTextureRegion.length; i++) {
			this.mPauseBtnTiledTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(mPausePicName[i], 2, 1);
		}

		this.mScoreFormTextureRegion = GameTextureManager.Instance().createTextureRegion("UI001_019.jpg");

		for (int i = 0; i < mScoreBtnTiledTextureRegion.length; i++) {
			this.mScoreBtnTiledTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(mScorePicName[i], 2, 1);
		}

		this.mSuccessFormTextureRegion = GameTextureManager.Instance().createTextureRegion("UI001_040.jpg");

		for (int i = 0; i < mSuccessBtnTiledTextureRegion.length; i++) {
			this.mSuccessBtnTiledTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(mSuccessPicName[i], 2, 1);
		}

		for (int i = 0; i < this.mScoreForm_Score_TextureRegion.length; i++) {
			this.mScoreForm_Score_TextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(this.mScoreForm_PicName, 11, 1);
		}

		for (int i = 0; i < this.mScoreForm_Time_TextureRegion.length; i++) {
			this.mScoreForm_Time_TextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(this.mScoreForm_PicName, 11, 1);
		}

		for (int i = 0; i < this.mScoreForm_KillNum_TextureRegion.length; i++) {
			this.mScoreForm_KillNum_TextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(this.mScoreForm_PicName, 11, 1);
		}

		for (int i = 0; i < this.mMainForm_Score_TextureRegion.length; i++) {
			this.mMainForm_Score_TextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(this.mMainForm_PicName[0], 12, 1);
		}

		for (int i = 0; i < this.mMainForm_MaxScore_TextureRegion.length; i++) {
			this.mMainForm_MaxScore_TextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(this.mMainForm_PicName[1], 12, 1);
		}

		for (int i = 0; i < mAn2Data.length; i++) {
			this.mAn2Data[i] = GameAn2DataManager.Instance().createAn2Data(this.mAn2PicName[i]);
		}

		for (int i = 0; i < mPredatorAn2Data.length; i++) {
			for (int j = 0; j < mPredatorAn2Data[i].length; j++) {
				this.mPredatorAn2Data[i][j] = GameAn2DataManager.Instance().createAn2Data("Grude.an2");
			}
		}

		this.mStageInfoBarTextureRegion = GameTextureManager.Instance().createTextureRegion("UI001_082.png");

		// Lang picks the image set; "jp" and "kr" are accepted alongside "ja" and "ko", and any
		// other code uses the English set.
		for (int i = 0; i < mStageConditionTextureRegion.length; i++) {
			if (Lang.equals("zh")) {
				this.mStageConditionTextureRegion[i] = GameTextureManager.Instance().createTextureRegion(mStageConditionPicName_zh[i]);
			} else if (Lang.equals("ja") || Lang.equals("jp")) {
				this.mStageConditionTextureRegion[i] = GameTextureManager.Instance().createTextureRegion(mStageConditionPicName_ja[i]);
			} else if (Lang.equals("ko") || Lang.equals("kr")) {
				this.mStageConditionTextureRegion[i] = GameTextureManager.Instance().createTextureRegion(mStageConditionPicName_ko[i]);
			} else {
				this.mStageConditionTextureRegion[i] = GameTextureManager.Instance().createTextureRegion(mStageConditionPicName_en[i]);
			}
		}

		for (int i = 0; i < mStageConditionStatusTextureRegion.length; i++) {
			this.mStageConditionStatusTextureRegion[i] = GameTextureManager.Instance().createTextureRegion(mStageConditionStatusPicName[i]);
		}

		// Each condition text gets its own texture and font, registered with the font manager
		// here; the textures are loaded further down.
		for (int i = 0; i < mStageConditionTextureScore.length; i++) {
			for (int j = 0; j < mStageConditionTextureScore[i].length; j++) {
				mStageConditionTextureScore[i][j] = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				mStageConditionFont[i][j] = FontFactory.createFromAsset(mStageConditionTextureScore[i][j], mContext, "Plok.ttf", 22, true, Color.RED);
				mContext.getEngine().getFontManager().loadFont(mStageConditionFont[i][j]);

			}
		}

		this.mStageClearTextureScore = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mStageClearFont = FontFactory.createFromAsset(mStageClearTextureScore, mContext, "Plok.ttf", 32, true, Color.RED);
		mContext.getEngine().getFontManager().loadFont(mStageClearFont);

		for (int i = 0; i < mStageNumTiledTextureRegion.length; i++) {
			this.mStageNumTiledTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion("UI000_04.png", 11, 1);
		}

		this.mStageConditionBtnTiledTextureRegion = GameTextureManager.Instance().createTiledTextureRegion("BTN000_3.png", 2, 1);

		for (int i = 0; i < mStageRankTiledTextureRegion.length; i++) {
			this.mStageRankTiledTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion("UI001_106.png", 12, 1);
		}

		for (int i = 0; i < mJumpScoreTiledTextureRegion.length; i++) {
			this.mJumpScoreTiledTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion("UI000_11.png", 12, 1);
		}

		for (int i = 0; i < mJumpComboNumTiledTextureRegion.length; i++) {
			this.mJumpComboNumTiledTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion("UI000_12.png", 12, 1);
		}

		// Score fonts are created and registered first and their textures loaded in the next loop,
		// so all font textures are loaded before loadScene makes text with them.
		for (int i = 0; i < mFontTextureScore.length; i++) {
			mFontTextureScore[i] = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mFontScore[i] = FontFactory.createFromAsset(mFontTextureScore[i], mContext, "Plok.ttf", 24, true, Color.BLACK);
			mContext.getEngine().getFontManager().loadFont(mFontScore[i]);
		}

		for (int i = 0; i < mFontTextureScore.length; i++) {
			mContext.getEngine().getTextureManager().loadTextures(mFontTextureScore[i]);
		}

		for (int i = 0; i < mStageConditionTextureScore.length; i++) {
			for (int j = 0; j < mStageConditionTextureScore[i].length; j++) {
				mContext.getEngine().getTextureManager().loadTextures(mStageConditionTextureScore[i][j]);

			}
		}
		mContext.getEngine().getTextureManager().loadTextures(mStageClearTextureScore);

		// Music and sounds share the "mfx/" base path; an IOException is only logged, so later
		// sounds in the loop are not created if one fails.
		try {
			MusicFactory.setAssetBasePath("mfx/");
			mMusic = MusicFactory.createMusicFromAsset(this.mContext.getEngine().getMusicManager(), this.mContext, "600114.ogg");
			mMusic.setLooping(true);

			SoundFactory.setAssetBasePath("mfx/");

			for (int i = 0; i < mSound.length; i++) {
				mSound[i] = SoundFactory.createSoundFromAsset(this.mContext.getEngine().getSoundManager(), this.mContext, mSoundName[i]);
				// Volume is set right after creation, so every loaded sound plays at the same
				// level.
				mSound[i].setVolume(100);
			}

		} catch (final IOException e) {
			Debug.e(e);
		}

		// Called last so the superclass sees everything this method created.
		super.loadResources();

	}

	@Override
	public void onGamePaused() {
		this.mMusic.pause();
	}

	public void onGameResume() {
		this.mMusic.resume();
	}

	@Override
	public void loadScene() {

		// The background sprite is placed at the scene origin, outside the offset play area.
		this.setBackground(new SpriteBackground(new Sprite(0, 0, this.mBackgroundTextureRegion)));

		for (int i = 0; i < mAn2Obj.length; i++) {
			// Each effect object is parked off-screen and started at frame 0; the effect code
			// moves it under the prey or a bomb when it fires.
			this.mAn2Obj[i] = new CustomAn2Obj(this, mAn2Data[i], 0, 0, mAn2CollectWidth[i], mAn2CollectWidth[i]);
			this.mAn2Obj[i].setPosition(-CAMERA_LEFT, -CAMERA_HEIGHT);
			// The super-body and shield effects go on the UI layer so they draw over the snake
			// layer; the others go under the snakes.
			if (i == 0 || i == 3) {
				getChild(LAYER_UI).attachChild(mAn2Obj[i]);
			} else {
				getChild(LAYER_FOOD).attachChild(mAn2Obj[i]);
			}
			mAn2Obj[i].stopPlayAn2();
			mAn2Obj[i].playAn2(0);
		}

		for (int i = 0; i < this.mPreyAry.length; i++) {
			// Both bodies start at the center with the same size, angle values and scale (screen
			// width over CAMERA_WIDTH); only body [0] starts visible.
			this.mPreyAry[i] = new SnakeHead2(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, Prey_WH[0], Prey_WH[1], Math.toRadians(-90), Math.toRadians(4),
					(double) GameEnvironment.Instance().getScreenWidth() / CAMERA_WIDTH, mHeadTextureRegion[i], mAn2Obj[3], false);
			mPreyAry[i].animate(80);
			this.mPreyAry[i].setRotationCenter(Prey_WH[0] * 0.5f, Prey_WH[1] * 0.5f);
			if (i == 0) {
				this.mPreyAry[i].setVisible(true);
			} else {
				this.mPreyAry[i].setVisible(false);
			}
			// Each body's own timer is registered with the scene so it updates while the scene
			// runs.
			registerUpdateHandler(mPreyAry[i].mTimer);
			getChild(LAYER_SNAKE).attachChild(this.mPreyAry[i]);
		}

		this.mPrey = mPreyAry[0];

		// The escort starts near the right edge; ResetGame repositions it and shows it only in
		// Hero mode.
		this.mPreyMember = new SnakeHead2(CAMERA_WIDTH - CAMERA_LEFT * 2, CAMERA_HEIGHT / 2 + CAMERA_TOP, Prey_WH[0], Prey_WH[1], Math.toRadians(-90), Math.toRadians(4),
				(double) GameEnvironment.Instance().getScreenWidth() / CAMERA_WIDTH, mPreyMemberTextureRegion, mAn2Obj[3], false);
		mPreyMember.animate(100);
		this.mPreyMember.setRotationCenter(Prey_WH[0] * 0.5f, Prey_WH[1] * 0.5f);
		getChild(LAYER_SNAKE).attachChild(mPreyMember);
		this.mPreyMember.setVisible(false);

		for (int i = 0; i < mPredatorAn2.length; i++) {
			for (int j = 0; j < mPredatorAn2[i].length; j++) {
				// Row i uses the collision width of effect i, so kind 0 and kind 1 predators get
				// different effect sizes.
				this.mPredatorAn2[i][j] = new CustomAn2Obj(this, mPredatorAn2Data[i][j], 0, 0, mAn2CollectWidth[i], mAn2CollectWidth[i]);
				this.mPredatorAn2[i][j].setVisible(false);
				getChild(LAYER_UI).attachChild(mPredatorAn2[i][j]);
			}
		}

		for (int i = 0; i < mPredatorPool.length; i++) {
			mPredatorPool[i] = new PredatorPool(this);
			// Each pool gets its row of regions and effect objects and its kind, which predators
			// later carry as mKind.
			mPredatorPool[i].mPredatorAni = mPredatorTextureRegion[i];
			mPredatorPool[i].mCustomAn2Obj = mPredatorAn2[i];
			mPredatorPool[i].mKind = i;
		}

		for (int i = 0; i < ItemNum; i++) {
			// The flag passed to each pool is false for item pools and true for star pools.
			mItemBallPool[i] = new ItemBallPool(false);
			mItemBallPool[i].mItemBallAni = mItemBallTextureRegion[i];
		}
		for (int i = 0; i < mStarPool.length; i++) {
			mStarPool[i] = new ItemBallPool(true);
			mStarPool[i].mItemBallAni = mStarTextureRegion[i];
		}

		this.mBombBallPool = new BombBallPool(this, mBombBallTextureRegion);

		mStageInfoBarAni = new Sprite(95, 97, mStageInfoBarTextureRegion);
		// Scale center X of 0 makes ResetGame's X scaling stretch the bar to the right from its
		// left edge.
		mStageInfoBarAni.setScaleCenterX(0);
		getChild(LAYER_FOOD).attachChild(mStageInfoBarAni);

		for (int i = 0; i < mStageConditionAni.length; i++) {
			this.mStageConditionAni[i] = new Sprite(mStageConditionPos[i][0], mStageConditionPos[i][1], mStageConditionTextureRegion[i]);
			this.mStageConditionAni[i].setVisible(false);
			getChild(LAYER_UI).attachChild(mStageConditionAni[i]);
		}

		for (int i = 0; i < mStageConditionStatusAni.length; i++) {
			this.mStageConditionStatusAni[i] = new Sprite(mStageConditionStatusPos[i][0], mStageConditionStatusPos[i][1], mStageConditionStatusTextureRegion[i]);
			getChild(LAYER_UI).attachChild(mStageConditionStatusAni[i]);
		}

		for (int i = 0; i < mStageConditionText.length; i++) {
			for (int j = 0; j < mStageConditionText[i].length; j++) {
				// Texts start empty and hidden; OpenStageInfo fills them and
				// OpenStageConditionForm shows one column.
				mStageConditionText[i][j] = new ChangeableText(mStageConditionTextPos[i][0], mStageConditionTextPos[i][1], mStageConditionFont[i][j], "", HorizontalAlign.LEFT, 99);
				this.mStageConditionText[i][j].setVisible(false);
				getChild(LAYER_UI).attachChild(mStageConditionText[i][j]);

			}
		}

		mStageClearText = new ChangeableText(mStageClearTextPos[0], mStageClearTextPos[1], mStageClearFont, "", HorizontalAlign.LEFT, 99);
		mStageClearText.setText(mContext.getString(R.string.Stage1Clear));
		mStageClearText.setVisible(false);
		getChild(LAYER_UI).attachChild(mStageClearText);

		for (int i = 0; i < mTextScore.length; i++) {
			// One right-aligned text per stage, filled by OpenStageInfo with the stage's first
			// condition string.
			mTextScore[i] = new ChangeableText(100, 100, mFontScore[i], "0", HorizontalAlign.RIGHT, 99);
			getChild(LAYER_FOOD).attachChild(mTextScore[i]);
		}

		for (int i = 0; i < mTimeBar.length; i++) {
			this.mTimeBar[i] = new Sprite(mTimeBarPosition[i][0], mTimeBarPosition[i][1], mTimeBarTextureRegion[i]);
			this.mTimeBar[i].setVisible(false);
			// Scaling about the bottom-left corner makes the fill shrink toward its left end as
			// time runs out.
			this.mTimeBar[i].setScaleCenter(0, mTimeBar[i].getHeight());
			getChild(LAYER_FOOD).attachChild(mTimeBar[i]);
		}

		for (int i = 0; i < mAniSprite.length; i++) {
			this.mAniSprite[i] = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, mAniTextureRegion[i]);
			this.mAniSprite[i].setVisible(false);
			getChild(LAYER_UI).attachChild(mAniSprite[i]);
		}

		for (int i = 0; i < mSuccessAndLoseAni.length; i++) {
			this.mSuccessAndLoseAni[i] = new Sprite(mSuccessAndLosePos[i][0], mSuccessAndLosePos[i][1], mSuccessAndLoseTextureRegion[i]);
			this.mSuccessAndLoseAni[i].setVisible(false);
			getChild(LAYER_UI).attachChild(mSuccessAndLoseAni[i]);
		}

		for (int i = 0; i < mStageCountDownAni.length; i++) {
			this.mStageCountDownAni[i] = new AnimatedSprite(mStageCountDownPos[i][0], mStageCountDownPos[i][1], mStageCountDownTextureRegion[i]);
			if (i == 0) {
				// Only the first countdown sprite animates; the digit sprites are set to a fixed
				// tile in CountDownGame.
				mStageCountDownAni[i].animate(200);
			}
			this.mStageCountDownAni[i].setVisible(false);
			getChild(LAYER_UI).attachChild(mStageCountDownAni[i]);
		}

		// A touch is handled only while the button is visible; the base class handles the touch
		// first, then OnPauseClick decides the result.
		this.mBtnPause = new Button(919, 5, this.mPauseTiledTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean ResultBool = false;
				if (this.isVisible()) {
					super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					ResultBool = OnPauseClick(this, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}

				return ResultBool;
			}
		};
		this.registerTouchArea(mBtnPause);

		getChild(LAYER_UI).attachChild(mBtnPause);

		// Lists are created here, after the pools, so ResetGame can run from onSwitchScene.
		mPredator = new ArrayList<SnakeHead2>();
		mItemBall = new ArrayList<ItemBall>();
		mBombBall = new ArrayList<BombBall>();
		mItemCountDown = new ArrayList<ItemCountDown>();
		mClusterObj = new ArrayList<ClusterObj>();

		// The pause form and its buttons live on the top layer, above the result forms.
		mPauseForm = new Sprite(220, 47, mPauseFormTextureRegion);
		mPauseForm.setVisible(false);
		getChild(LAYER_TOP).attachChild(mPauseForm);

		for (int i = 0; i < this.mPauseBtnTiledTextureRegion.length; i++) {
			mBtnPauseAry[i] = new Button(mBtnPausePos[i][0], mBtnPausePos[i][1], this.mPauseBtnTiledTextureRegion[i]) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					boolean ResultBool = false;
					if (this.isVisible()) {
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						ResultBool = OnPauseFormClick(this, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}

					return ResultBool;
				}
			};
			// The tag selects the action in OnPauseFormClick.
			mBtnPauseAry[i].mTag = i;
			mBtnPauseAry[i].setVisible(false);
			this.registerTouchArea(mBtnPauseAry[i]);

			getChild(LAYER_TOP).attachChild(mBtnPauseAry[i]);
		}

		mScoreForm = new Sprite(0, 0, mScoreFormTextureRegion);
		mScoreForm.setVisible(false);
		getChild(LAYER_UI).attachChild(mScoreForm);

		for (int i = 0; i < this.mScoreBtnTiledTextureRegion.length; i++) {
			mBtnScoreAry[i] = new Button(mBtnScorePos[i][0], mBtnScorePos[i][1], this.mScoreBtnTiledTextureRegion[i]) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					boolean ResultBool = false;
					if (this.isVisible()) {
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						ResultBool = OnScoreFormClick(this, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}

					return ResultBool;
				}
			};
			mBtnScoreAry[i].mTag = i;
			mBtnScoreAry[i].setVisible(false);
			this.registerTouchArea(mBtnScoreAry[i]);

			getChild(LAYER_UI).attachChild(mBtnScoreAry[i]);
		}

		mSuccessForm = new Sprite(0, 0, mSuccessFormTextureRegion);
		mSuccessForm.setVisible(false);
		getChild(LAYER_UI).attachChild(mSuccessForm);

		for (int i = 0; i < this.mSuccessBtnTiledTextureRegion.length; i++) {
			mBtnSuccessAry[i] = new Button(mBtnSuccessPos[i][0], mBtnSuccessPos[i][1], this.mSuccessBtnTiledTextureRegion[i]) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					boolean ResultBool = false;
					if (this.isVisible()) {
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						ResultBool = OnSuccessFormClick(this, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}

					return ResultBool;
				}
			};
			mBtnSuccessAry[i].mTag = i;
			mBtnSuccessAry[i].setVisible(false);
			this.registerTouchArea(mBtnSuccessAry[i]);

			getChild(LAYER_UI).attachChild(mBtnSuccessAry[i]);
		}

		for (int i = 0; i < mStageRankTiledSprite.length; i++) {
			// Rank stars are laid out left to right 34 px apart, hidden until a result form opens.
			mStageRankTiledSprite[i] = new TiledSprite(this.mStageRankPos[0] + i * 34, this.mStageRankPos[1], mStageRankTiledTextureRegion[i]);
			this.mStageRankTiledSprite[i].setVisible(false);
			getChild(LAYER_UI).attachChild(mStageRankTiledSprite[i]);
		}

		// Shown with the condition form; its tag, set in OpenStageConditionForm, decides whether
		// it starts the round or leaves.
		mStageConditionBtn = new Button(474, 427, mStageConditionBtnTiledTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean ResultBool = false;
				if (this.isVisible()) {
					super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					ResultBool = OnStageConditionFormClick(this, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}

				return ResultBool;
			}
		};
		this.mStageConditionBtn.setVisible(false);
		this.registerTouchArea(mStageConditionBtn);

		getChild(LAYER_UI).attachChild(mStageConditionBtn);

		this.mJumpScoreAni = new TiledSprite[mJumpScoreTiledTextureRegion.length];

		for (int i = 0; i < mJumpScoreAni.length; i++) {
			this.mJumpScoreAni[i] = new TiledSprite(0, 0, mJumpScoreTiledTextureRegion[i]);
			this.mJumpScoreAni[i].setVisible(false);
			this.mJumpScoreAni[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			getChild(LAYER_UI).attachChild(mJumpScoreAni[i]);
		}

		this.mJumpComboNumAni = new TiledSprite[mJumpComboNumTiledTextureRegion.length];

		for (int i = 0; i < mJumpComboNumAni.length; i++) {
			this.mJumpComboNumAni[i] = new TiledSprite(0, 0, mJumpComboNumTiledTextureRegion[i]);
			this.mJumpComboNumAni[i].setVisible(false);
			this.mJumpComboNumAni[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			getChild(LAYER_UI).attachChild(mJumpComboNumAni[i]);
		}

		for (int i = 0; i < mScoreForm_Score_Sprite.length; i++) {
			// Digit i is placed at the row start plus i times the region width divided by 11.
			this.mScoreForm_Score_Sprite[i] = new TiledSprite(this.mScoreForm_Pos[0][0] + this.mScoreForm_Score_TextureRegion[i].getWidth() / 11 * i, this.mScoreForm_Pos[0][1],
					mScoreForm_Score_TextureRegion[i]);
			this.mScoreForm_Score_Sprite[i].setVisible(false);
			getChild(LAYER_UI).attachChild(mScoreForm_Score_Sprite[i]);
		}

		for (int i = 0; i < mScoreForm_Time_Sprite.length; i++) {
			this.mScoreForm_Time_Sprite[i] = new TiledSprite(this.mScoreForm_Pos[1][0] + this.mScoreForm_Time_TextureRegion[i].getWidth() / 11 * i, this.mScoreForm_Pos[1][1],
					mScoreForm_Time_TextureRegion[i]);
			this.mScoreForm_Time_Sprite[i].setVisible(false);
			getChild(LAYER_UI).attachChild(mScoreForm_Time_Sprite[i]);
		}

		for (int i = 0; i < mScoreForm_KillNum_Sprite.length; i++) {
			this.mScoreForm_KillNum_Sprite[i] = new TiledSprite(this.mScoreForm_Pos[2][0] + this.mScoreForm_KillNum_TextureRegion[i].getWidth() / 11 * i,
					this.mScoreForm_Pos[2][1], mScoreForm_KillNum_TextureRegion[i]);
			this.mScoreForm_KillNum_Sprite[i].setVisible(false);
			getChild(LAYER_UI).attachChild(mScoreForm_KillNum_Sprite[i]);
		}

		for (int i = 0; i < mMainForm_Score_Sprite.length; i++) {
			// Header digits step by the region width divided by 10.
			this.mMainForm_Score_Sprite[i] = new TiledSprite(this.mMainForm_Pos[0][0] + this.mMainForm_Score_TextureRegion[i].getWidth() / 10 * i, this.mMainForm_Pos[0][1],
					mMainForm_Score_TextureRegion[i]);
			getChild(LAYER_UI).attachChild(mMainForm_Score_Sprite[i]);
		}

		for (int i = 0; i < mMainForm_MaxScore_Sprite.length; i++) {
			this.mMainForm_MaxScore_Sprite[i] = new TiledSprite(this.mMainForm_Pos[1][0] + this.mMainForm_MaxScore_TextureRegion[i].getWidth() / 10 * i, this.mMainForm_Pos[1][1],
					mMainForm_MaxScore_TextureRegion[i]);
			getChild(LAYER_UI).attachChild(mMainForm_MaxScore_Sprite[i]);
		}

		mStageNumTiledSprite = new TiledSprite[mStageNumTiledTextureRegion.length];
		for (int i = 0; i < mStageNumTiledSprite.length; i++) {
			this.mStageNumTiledSprite[i] = new TiledSprite(this.mStageNumPos[0][0], this.mStageNumPos[0][1], mStageNumTiledTextureRegion[i]);
			this.mStageNumTiledSprite[i].setVisible(false);
			getChild(LAYER_UI).attachChild(mStageNumTiledSprite[i]);
		}

		// A tap anywhere, released while the round runs and is not over, toggles pause like the
		// pause button.
		this.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
				boolean ResultBool = false;
				if (!mIsGameOver && mGameRunning && pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					PauseGame();
					ResultBool = true;
				}
				return ResultBool;
			}
		});

		// GameTimer must run before TimerCheck: both register only while mTimer is null, and
		// TimerCheck is the one that sets it, so reversing the calls would leave the fast tick
		// unregistered.
		GameTimer(0.025f);
		TimerCheck(1f);

		super.loadScene();
	}

	/**
	 * Tag 0 hides the form and starts the three-second countdown; any other tag clears the
	 * all-cleared flag and returns to stage selection.
	 */
	protected boolean OnStageConditionFormClick(Button Btn, TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			switch (Btn.mTag) {
			case 0:
				mStartCountDown = GODTIME - 2;
				this.OpenStageConditionForm(false, false);
				this.CountDownGame();
				break;
			default:
				mIsClear = false;
				switchScene(SelectStageScene.class);
				break;
			}
		}
		return true;
	}

	/**
	 * Shows up to 9999 as five rising, fading digits at (pX, pY). The first sprite always shows
	 * tile 10 and the others show the digits. For example, 150 gives divisors 10000, 1000, 100, 10
	 * and 1, so the tiles are 10, 0, 1, 5, 0, each 30 px apart.
	 */
	private void SetJumpScore(float pX, float pY, int pScore) {
		if (pScore > 0) {

			int Num = Math.min(9999, pScore);
			int DivNum = (int) Math.pow(10, mJumpScoreAni.length - 1);
			int Kind;
			for (int i = 0; i < mJumpScoreAni.length; i++) {
				Kind = Num / DivNum;
				if (Kind > 0) {
					Num = Num - (Kind * DivNum);

				}
				mJumpScoreAni[i].setCurrentTileIndex(i == 0 ? 10 : Kind);
				mJumpScoreAni[i].setPosition(i * 30 + pX, pY);
				mJumpScoreAni[i].setVisible(true);
				mJumpScoreAni[i].clearEntityModifiers();
				// Each digit rises 50 px while fading out over 1.5 seconds; modifiers are cleared
				// first so a new pickup restarts the effect.
				ParallelEntityModifier pPEM = new ParallelEntityModifier(new MoveModifier(1.5f, i * 30 + pX, i * 30 + pX, pY, pY - 50), new AlphaModifier(1.5f, 1f, 0.0f));
				mJumpScoreAni[i].registerEntityModifier(pPEM);
				DivNum = DivNum / 10;
			}

		}

	}

	/**
	 * Same digit scheme as SetJumpScore with four sprites and a 999 cap; the first sprite shows
	 * tile 11. For example, combo 12 gives tiles 11, 0, 1, 2.
	 */
	private void SetJumpComboNum(float pX, float pY, int pComboNum) {
		if (pComboNum >= 1) {
			int fWidth = 30;
			int Num = Math.min(999, pComboNum);
			int DivNum = (int) Math.pow(10, mJumpComboNumAni.length - 1);
			int Kind;
			for (int i = 0; i < mJumpComboNumAni.length; i++) {
				Kind = Num / DivNum;
				if (Kind > 0) {
					Num = Num - (Kind * DivNum);

				}
				mJumpComboNumAni[i].setCurrentTileIndex(i == 0 ? 11 : Kind);
				mJumpComboNumAni[i].setPosition(i * fWidth + pX, pY);
				mJumpComboNumAni[i].setVisible(true);
				mJumpComboNumAni[i].clearEntityModifiers();
				ParallelEntityModifier pPEM = new ParallelEntityModifier(new MoveModifier(1.5f, i * fWidth + pX, i * fWidth + pX, pY, pY - 50),
						new AlphaModifier(1.5f, 1f, 0.0f));
				mJumpComboNumAni[i].registerEntityModifier(pPEM);
				DivNum = DivNum / 10;
			}

		}

	}

	/**
	 * With IsClear set, only condition image 0 and the clear text are shown and the button is
	 * tagged to leave. Otherwise the condition texts of the current stage are shown and the button
	 * starts the round.
	 */
	private void OpenStageConditionForm(boolean IsVisible, boolean IsClear) {
		for (int i = 0; i < mStageConditionAni.length; i++) {
			mStageConditionAni[i].setVisible(IsVisible && !(IsClear && i != 0));
		}
		for (int i = 0; i < mStageConditionText.length; i++) {

			for (int j = 0; j < mStageConditionText[i].length; j++) {
				// Column j belongs to stage j + 1, so only the current stage's two texts can show.
				mStageConditionText[i][j].setVisible(IsVisible && (j + 1) == mStageInfoData.mStageNo && !IsClear);

			}

		}
		mStageConditionBtn.setVisible(IsVisible);
		if (IsClear) {
			mStageConditionBtn.mTag = 1;
		} else {
			mStageConditionBtn.mTag = 0;
		}

		mStageClearText.setVisible(IsClear);

		for (int i = 0; i < mStageNumTiledSprite.length; i++) {
			mStageNumTiledSprite[i].setVisible(IsVisible);
			if (mStageNumTiledSprite[i].isVisible()) {
				this.mStageNumTiledSprite[i].setPosition(this.mStageNumPos[0][0] + i * 32, this.mStageNumPos[0][1]);
				if (i == 0) {
					// The stage number reads mStageLine + 1, then tile 0, then mStageIndex + 1.
					this.mStageNumTiledSprite[i].setCurrentTileIndex(mStageInfoData.mStageLine + 1);
				}
				if (i == 1) {
					this.mStageNumTiledSprite[i].setCurrentTileIndex(0);
				}
				if (i == 2) {
					this.mStageNumTiledSprite[i].setCurrentTileIndex(mStageInfoData.mStageIndex + 1);
				}
			}

		}

	}

	/**
	 * Tag 0 goes to stage selection for stage modes or level selection otherwise, then pauses the
	 * music and toggles the run flag. Tag 1 retries. Tag 2 advances to the next stage.
	 */
	protected boolean OnSuccessFormClick(Button Btn, TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

			switch (Btn.mTag) {
			case 0:
				if (mGameMode == GameMode.Level || mGameMode == GameMode.Hero || mGameMode == GameMode.Hinder) {
					switchScene(SelectStageScene.class);
				} else {
					switchScene(SelectLevelScene.class);
				}
				this.mMusic.pause();
				PauseGame();
				break;
			case 1:
				this.ResetGame();
				break;
			case 2:
				// Advancing goes through Set_GameMode, so a next stage of kind 5 or 6 also
				// switches the mode to Hinder or Hero; on the last stage mIsClear is set instead.
				if (mStageInfoData.mStageNo < mStageInfo.GetStageNum()) {

					Set_GameMode(GameMode.Level, mStageInfoData.mStageNo + 1, mStageInfo.GetStageInfo(mStageInfoData.mStageNo + 1).mStageKind);
					mStageInfoData = mStageInfo.GetStageInfo(mStageInfoData.mStageNo + 1);
				} else {
					mIsClear = true;
				}
				this.ResetGame();
				break;
			}
		}

		return true;
	}

	/**
	 * Same leave and retry actions as the success form, without the next-stage button.
	 */
	protected boolean OnScoreFormClick(Button Btn, TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

			switch (Btn.mTag) {
			case 0:
				if (mGameMode == GameMode.Level || mGameMode == GameMode.Hero || mGameMode == GameMode.Hinder) {
					switchScene(SelectStageScene.class);
				} else {
					switchScene(SelectLevelScene.class);
				}
				this.mMusic.pause();
				this.PauseGame();
				break;
			case 1:
				this.ResetGame();
				break;
			}
		}

		return true;
	}

	/**
	 * Maps a digit to a tile in strips that run 1 to 9 and then 0; for example, digit 3 gives tile
	 * 2 and digit 0 gives tile 9.
	 */
	static int ToGetNumPicIndex(int pIndex) {

		int iIndex;
		if (pIndex == 0) {
			iIndex = 9;
		} else {
			iIndex = pIndex - 1;
		}
		return iIndex;
	}

	/**
	 * Tag 0 resumes, because PauseGame toggles the run flag. Tag 1 first toggles back to running
	 * and then ResetGame, which stops the round and shows its start form.
	 */
	protected boolean OnPauseFormClick(final Button Btn, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			switch (Btn.mTag) {
			case 0:
				this.PauseGame();
				break;
			case 1:
				this.PauseGame();
				this.ResetGame();
				break;
			case 2:
				if (mGameMode == GameMode.Level || mGameMode == GameMode.Hero || mGameMode == GameMode.Hinder) {
					switchScene(SelectStageScene.class);
				} else {
					switchScene(SelectLevelScene.class);
				}
				this.mMusic.pause();
				this.PauseGame();
				break;
			case 3:
				// The pause form is closed as for leaving; the round restarts on return.
				GameInfoScene.mFormID = 2;
				switchScene(GameInfoScene.class);
				this.mMusic.pause();
				this.PauseGame();
				break;
			}
		}

		return true;
	}

	/**
	 * Ignored after game over so the pause form cannot open over a result form; the event is still
	 * consumed.
	 */
	private boolean OnPauseClick(final Button pBtn, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (!mIsGameOver) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				PauseGame();
			}
		}
		return true;
	}

	/**
	 * A toggle: the same call pauses and resumes, and the pause form and its four buttons are
	 * visible exactly while the round is not running.
	 */
	private void PauseGame() {
		this.mGameRunning = !this.mGameRunning;
		this.mPauseForm.setVisible(!this.mGameRunning);
		for (int i = 0; i < mBtnPauseAry.length; i++) {
			mBtnPauseAry[i].setVisible(!mGameRunning);
		}

	}

	/**
	 * Kind 0 takes pool 0 in every mode except Hard, which uses pool 1. A kind k of 1 or more
	 * takes pool k - 1, so kind 2 uses pool 1; with two pools, only kinds 0 to 2 are valid. In
	 * Hero mode the escort is the target.
	 */
	private void NewPredator(float pX, float pY, int pTargetPosX, int pTargetPosY, float pSpeedRate, float pScaleRate, int pPredatorKind) {
		SnakeHead2 Predator = null;
		if (pPredatorKind == 0) {
			if (mGameMode == GameMode.Hero) {
				Predator = mPredatorPool[0].obtainPoolItem().SetPredator(mPreyMember, pX, pY, pTargetPosX, pTargetPosY, pSpeedRate, pScaleRate);
			} else if (mGameMode == GameMode.Normal || mGameMode == GameMode.Time || mGameMode == GameMode.Level || mGameMode == GameMode.Hinder) {
				Predator = mPredatorPool[0].obtainPoolItem().SetPredator(mPrey, pX, pY, pTargetPosX, pTargetPosY, pSpeedRate, pScaleRate);
			} else if (mGameMode == GameMode.Hard) {
				Predator = mPredatorPool[1].obtainPoolItem().SetPredator(mPrey, pX, pY, pTargetPosX, pTargetPosY, pSpeedRate, pScaleRate);
			}
		} else {
			if (mGameMode == GameMode.Hero) {
				Predator = mPredatorPool[pPredatorKind - 1].obtainPoolItem().SetPredator(mPreyMember, pX, pY, pTargetPosX, pTargetPosY, pSpeedRate, pScaleRate);
			} else {
				Predator = mPredatorPool[pPredatorKind - 1].obtainPoolItem().SetPredator(mPrey, pX, pY, pTargetPosX, pTargetPosY, pSpeedRate, pScaleRate);
			}
		}

		// While a shield is active (outside Hero mode) new predators move away from the prey
		if ((mHaveGrude || mHaveGrude_Fast) && mGameMode != GameMode.Hero) {
			Predator.setV(-Math.abs(Predator.getV()));
		} else {
			Predator.setV(Math.abs(Predator.getV()));
		}

		// Only predators added here are moved, steered and hit by blasts in the tick; cluster
		// predators are tracked by their ClusterObj.
		mPredator.add(Predator);
	}

	/**
	 * Cluster predators always come from pool 0 and target mPrey; they are not added to mPredator.
	 */
	private SnakeHead2 NewClusterPredator(int pX, int pY, int pTargetPosX, int pTargetPosY, float pSpeedRate, float pScaleRate) {
		return mPredatorPool[0].obtainPoolItem().SetPredator(mPrey, pX, pY, pTargetPosX, pTargetPosY, pSpeedRate, pScaleRate);
	}

	@Override
	public void loadComplete() {
		// Music starts when loading finishes; later rounds resume it in onSwitchScene.
		this.mMusic.play();

		super.loadComplete();
	}

	@Override
	public void onSwitchScene() {
		// The saved data and stage info are loaded before ResetGame because it reads
		// mStageInfoData and the saved best score.
		mStageScore = new StageSaveData(mContext);
		try {
			OpenStageInfo();
			if (mGameMode == GameMode.Normal || mGameMode == GameMode.Hard || mGameMode == GameMode.Time) {
				// Normal, Hard and Time share save slot 0; stage modes save under their stage
				// number.
				SetMaxScore(mStageScore.getStageData(0).mScore);
			} else {
				SetMaxScore(mStageScore.getStageData(mStageNo).mScore);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		this.mMusic.resume();
		ResetGame();
	}

	@Override
	public void onGameResumed() {
		// Returning to the game restarts the round rather than continuing it.
		this.ResetGame();
	}

	/**
	 * Box test using each object's touch width for both extents, shrunk by 7 px on every side. For
	 * example, two 25-px objects at x 0 and 20 give a right edge of 18 for the first and a left
	 * edge of 27 for the second, so they do not touch.
	 */
	private boolean CheckIsTouch(ITouchCheck pObj, ITouchCheck pObj2) {
		int Padding = 7;
		boolean ResultBool = true;
		float l1, r1, t1, b1, predL1, predB1, predR1, predT1;
		l1 = pObj.getX() + Padding;
		t1 = pObj.getY() + Padding;
		r1 = pObj.getX() + pObj.getTouchWidth() - Padding;
		b1 = pObj.getY() + pObj.getTouchWidth() - Padding;

		predL1 = pObj2.getX() + Padding;
		predT1 = pObj2.getY() + Padding;
		predR1 = pObj2.getX() + pObj2.getTouchWidth() - Padding;
		predB1 = pObj2.getY() + pObj2.getTouchWidth() - Padding;

		if ((predL1 > r1) || (predT1 > b1) || (predR1 < l1) || (predB1 < t1)) {
			ResultBool = false;
		} else {
			ResultBool = true;
		}
		return ResultBool;
	}

	/**
	 * Returns true while the checked snake survives, and the tick stores the result in
	 * mGameRunning. Free predators that are waiting or bubbled are harmless, and so are touching
	 * ones while a shield effect is on outside Hero mode. Cluster predators kill regardless of
	 * shields.
	 */
	private boolean CheckIsDie() {
		boolean IsDie = false;
		int i;
		SnakeHead2 mCheckObj;

		if (mGameMode == GameMode.Hero) {
			mCheckObj = this.mPreyMember;
		} else {
			mCheckObj = this.mPrey;
		}

		// Walks the list backward and stops at the first deadly touch.
		for (i = this.mPredator.size() - 1; i >= 0; i--) {
			if (this.CheckIsTouch(mPredator.get(i), mCheckObj) && !this.mPredator.get(i).IsWait() && !this.mPredator.get(i).IsBubble()) {
				if (!mHaveGrude && !mHaveGrude_Fast || mGameMode == GameMode.Hero) {
					IsDie = true;
					break;
				}
			}
		}
		if (!IsDie) {
			for (i = this.mClusterObj.size() - 1; i >= 0; i--) {
				int j;
				for (j = this.mClusterObj.get(i).mPredatorAry.size() - 1; j >= 0; j--) {
					if (this.CheckIsTouch(mClusterObj.get(i).mPredatorAry.get(j), mCheckObj) && !this.mClusterObj.get(i).mPredatorAry.get(j).IsWait()
							&& !this.mClusterObj.get(i).mPredatorAry.get(j).IsBubble()) {
						IsDie = true;
						break;
					}
				}

			}
		}
		return !IsDie;
	}

	/**
	 * Handles at most one item per call, the first touching one found from the end of the list,
	 * then detaches it, returns it to its pool and adds 20 points.
	 */
	private boolean CheckEatItem() {
		boolean IsEat = false;
		int i;
		for (i = mItemBall.size() - 1; i >= 0; i--) {
			if (this.CheckIsTouch(mItemBall.get(i), this.mPrey)) {
				IsEat = true;
				switch (mItemBall.get(i).mTag) {
				// Slow item: plays the slow effect centered on the prey and slows every free and
				// cluster predator.
				case 0:
					mAn2Obj[5].stopPlayAn2();
					mAn2Obj[5].playAn2(0);
					mAn2Obj[5].setPosition(this.mPrey.getX() + this.mPrey.getTouchWidth() / 2 - mAn2Obj[5].getTouchWidth() / 2, this.mPrey.getY() + this.mPrey.getTouchWidth() / 2
							- mAn2Obj[5].getTouchWidth() / 2);
					int j = 0;
					int k = 0;
					for (j = 0; j < mPredator.size(); j++) {
						mPredator.get(j).SetIsSlow(true);
					}
					for (j = 0; j < mClusterObj.size(); j++) {
						for (k = 0; k < mClusterObj.get(j).mPredatorAry.size(); k++) {
							mClusterObj.get(j).mPredatorAry.get(k).SetIsSlow(true);
						}
					}

					mSound[2].stop();
					mSound[2].play();
					break;
				// Blast item: centers the blast on the prey and kills every free predator inside
				// its circle.
				case 1:
					mAn2Obj[1].stopPlayAn2();
					mAn2Obj[1].playAn2(0);
					mAn2Obj[1].setPosition(this.mPrey.getX() + this.mPrey.getTouchWidth() / 2 - mAn2Obj[1].getTouchWidth() / 2, this.mPrey.getY() + this.mPrey.getTouchWidth() / 2
							- mAn2Obj[1].getTouchWidth() / 2);
					mSound[4].stop();
					mSound[4].play();
					this.CheckCircleCollection(mAn2Obj[1], true);
					break;
				case 2:
					// This countdown is processed in CheckItemIsOccur, where kind 2 fires a bomb
					// ball from the prey along its move offset.
					mItemCountDown.add(new ItemCountDown(mItemBall.get(i).mTag, 1, 5, false, 0));
					break;
				case 3:
					// Shield item: eating it again while it is active restarts its countdown and
					// stops the warning flash instead of adding a second countdown.
					mHaveGrude = true;
					if (!this.ResetCountDown(mItemBall.get(i).mTag, 7, 7, true, 2)) {
						mItemCountDown.add(new ItemCountDown(mItemBall.get(i).mTag, 7, 7, true, 2));
					} else {
						this.SetPreyFlash(false);
					}
					mPrey.OpenAn2Data(true);
					// Existing predators turn to flee; new ones flee too, through NewPredator.
					this.SetOpposite(false);
					break;
				case 4:
					// Super-body item: swaps to body [1] and uses the same restart rule as the
					// shield.
					SwitchBody(true);
					if (!this.ResetCountDown(mItemBall.get(i).mTag, 7, 7, true, 2)) {
						mItemCountDown.add(new ItemCountDown(mItemBall.get(i).mTag, 7, 7, true, 2));
					} else {
						this.SetPreyFlash(false);
					}
					mSound[3].stop();
					mSound[3].play();
					this.SetOpposite(false);
					break;
				case 5:
					// In Normal and Hard, a star of a new color scores 50 and becomes the current
					// color, and a repeat color scores 100. In Time, Hinder, or stage kinds 4 and
					// 7, repeats build a combo worth combo × 50; for example, three stars of one
					// color score 50, 100 and 150, plus 20 each.
					if (mGameMode == GameMode.Normal || mGameMode == GameMode.Hard) {
						if (mStarColor != mItemBall.get(i).mColor) {
							mStarColor = mItemBall.get(i).mColor;
							this.SetScore(50);
						} else {
							SetScore(100);
						}
					} else if (mGameMode == GameMode.Time || mGameMode == GameMode.Hinder || mStageInfoData.mStageKind == 4 || mStageInfoData.mStageKind == 7) {
						if (mStarColor == mItemBall.get(i).mColor) {
							mEatStarCombo++;
						} else {
							mEatStarCombo = 1;
							mStarColor = mItemBall.get(i).mColor;
						}
						SetScore(mEatStarCombo * 50);
						SetJumpScore(mPrey.getX(), mPrey.getY(), mEatStarCombo * 50);
					}
					mSound[6].stop();
					mSound[6].play();
					break;
				}
				getChild(LAYER_FOOD).detachChild(mItemBall.get(i));
				// Tags 0 to 4 go back to their item pool; a star goes back to the star pool of its
				// color.
				if (mItemBall.get(i).mTag >= 0 && mItemBall.get(i).mTag <= 4) {
					mItemBallPool[mItemBall.get(i).mTag].recyclePoolItem(mItemBall.get(i));
				} else if (mItemBall.get(i).mTag == 5) {
					mStarPool[mItemBall.get(i).mColor].recyclePoolItem(mItemBall.get(i));
				}

				mItemBall.remove(i);
				this.SetScore(20);
				break;
			}
		}
		return IsEat;
	}

	/**
	 * mPrey is hidden first, then the body that matches mHaveGrude_Fast is shown again with the
	 * requested flash state, so exactly one body stays visible.
	 */
	private void SetPreyFlash(boolean IsFlash) {
		if (mHaveGrude_Fast) {

			this.mPrey.SetFlash(false);
			this.mPrey.setVisible(false);

			mPreyAry[1].SetFlash(IsFlash);
			mPreyAry[1].setVisible(true);

			mPreyAry[0].SetFlash(false);
			mPreyAry[0].setVisible(false);
		} else {
			this.mPrey.SetFlash(false);
			this.mPrey.setVisible(false);

			mPreyAry[1].SetFlash(false);
			mPreyAry[1].setVisible(false);
			mPreyAry[0].SetFlash(IsFlash);
			mPreyAry[0].setVisible(true);
		}
	}

	/**
	 * The new body takes the old body's position so the swap does not jump; the effect object 0
	 * plays only while the super body is active.
	 */
	private void SwitchBody(boolean pIsSuper) {
		this.mHaveGrude_Fast = pIsSuper;
		if (mHaveGrude_Fast) {
			mAn2Obj[0].stopPlayAn2();
			mAn2Obj[0].playAn2(true);
			this.mPrey = mPreyAry[1];
			this.mPrey.setPosition(this.mPreyAry[0].getX(), this.mPreyAry[0].getY());
			this.mPreyAry[0].setVisible(false);
			this.mPreyAry[1].setVisible(true);
		} else {
			mAn2Obj[0].stopPlayAn2();
			this.mPrey = this.mPreyAry[0];
			this.mPrey.setPosition(this.mPreyAry[1].getX(), this.mPreyAry[1].getY());
			this.mPreyAry[0].setVisible(true);
			this.mPreyAry[1].setVisible(false);
		}
	}

	/**
	 * true makes every free predator's speed positive (chasing), false negative (fleeing); cluster
	 * predators are not changed.
	 */
	private void SetOpposite(boolean pDirection) {
		if (pDirection) {
			for (int i = 0; i < this.mPredator.size(); i++) {
				this.mPredator.get(i).setV(Math.abs(this.mPredator.get(i).getV()));
			}
		} else {
			for (int i = 0; i < this.mPredator.size(); i++) {
				this.mPredator.get(i).setV(-Math.abs(this.mPredator.get(i).getV()));
			}
		}

	}

	/**
	 * Reinitializes the newest countdown of the given kind and returns true, or returns false when
	 * none exists so the caller can add one.
	 */
	private boolean ResetCountDown(int pKind, int pInterval, int pTime, boolean pNeedRemind, int pRemindTime) {
		boolean IsFind = false;
		for (int i = mItemCountDown.size() - 1; i >= 0; i--) {
			if (mItemCountDown.get(i).mKind == pKind) {
				mItemCountDown.get(i).Init_Data(pKind, pInterval, pTime, pNeedRemind, pRemindTime);
				IsFind = true;
				break;
			}
		}
		return IsFind;
	}

	private boolean IsFindCountDown(int pKind) {
		boolean IsFind = false;
		for (int i = mItemCountDown.size() - 1; i >= 0; i--) {
			if (mItemCountDown.get(i).mKind == pKind) {
				IsFind = true;
				break;
			}
		}
		return IsFind;
	}

	/**
	 * The kind value returned by CheckIsOccur selects the effect. A countdown that has timed out
	 * is removed before the switch, so IsFindCountDown no longer sees it and predators turn back
	 * to chasing once neither shield countdown remains.
	 */
	private void CheckItemIsOccur() {
		int Kind;
		for (int i = this.mItemCountDown.size() - 1; i >= 0; i--) {
			Kind = this.mItemCountDown.get(i).CheckIsOccur();

			if (mItemCountDown.get(i).CheckTimeout()) {
				mItemCountDown.remove(i);
			}

			switch (Kind) {
			case 2:
				// Kind 2 fires a bomb ball from the prey's position along its last move offset.
				mBombBall.add(this.mBombBallPool.obtainPoolItem().Init_Data(mPrey.getX(), mPrey.getY(), mPrey.mMoveX, mPrey.mMoveY));
				mSound[8].stop();
				mSound[8].play();
				break;
			case 3:
				mHaveGrude = false;
				if (!this.IsFindCountDown(3) && !this.IsFindCountDown(4)) {
					this.SetOpposite(true);
				}
				this.SetPreyFlash(false);
				mPrey.OpenAn2Data(false);
				break;
			case 4:
				SwitchBody(false);
				if (!this.IsFindCountDown(3) && !this.IsFindCountDown(4)) {
					this.SetOpposite(true);
				}
				this.SetPreyFlash(false);

				break;
			}
		}

	}

	/**
	 * Each shield or super-body countdown that reports its warning time makes the visible body
	 * flash.
	 */
	private void CheckItemRemindTime() {
		int Kind;
		for (int i = this.mItemCountDown.size() - 1; i >= 0; i--) {
			Kind = this.mItemCountDown.get(i).mKind;
			if (mItemCountDown.get(i).CheckRemindTime()) {
				switch (Kind) {
				case 3:
					this.SetPreyFlash(true);
					break;
				case 4:
					this.SetPreyFlash(true);
					break;
				}
			}
		}

	}

	/**
	 * Bombs leaving the play area are recycled. A bomb touching a free predator blasts at its own
	 * center, kills every predator in the blast circle and is recycled, with at most one blast per
	 * bomb per call.
	 */
	private void CheckBomb() {
		for (int i = mBombBall.size() - 1; i >= 0; i--) {
			if (mBombBall.get(i).getX() <= CAMERA_LEFT || mBombBall.get(i).getX() > CAMERA_LEFT + CAMERA_WIDTH - mBombBall.get(i).getWidth() || mBombBall.get(i).getY() <= CAMERA_TOP
					|| mBombBall.get(i).getY() > CAMERA_TOP + CAMERA_HEIGHT - mBombBall.get(i).getHeight()) {
				mBombBallPool.recyclePoolItem(mBombBall.get(i));
				mBombBall.remove(i);
			} else {
				for (int j = mPredator.size() - 1; j >= 0; j--) {
					if (this.CheckIsTouch(mBombBall.get(i), mPredator.get(j))) {
						mSound[4].stop();
						mSound[4].play();
						mAn2Obj[2].stopPlayAn2();
						mAn2Obj[2].playAn2(0);
						mAn2Obj[2].setPosition(mBombBall.get(i).getX() + mBombBall.get(i).getWidth() / 2 - mAn2Obj[2].getTouchWidth() / 2, mBombBall.get(i).getY()
								+ mBombBall.get(i).getHeight() / 2 - mAn2Obj[2].getTouchWidth() / 2);
						this.CheckCircleCollection(mAn2Obj[2], true);
						mBombBallPool.recyclePoolItem(mBombBall.get(i));
						// Removing index i is safe because the outer loop walks backward.
						mBombBall.remove(i);
						break;
					}
				}
			}
		}

	}

	/**
	 * Adds to the score, raises the best score if needed, and redraws the 7 header digits from the
	 * millions down; for example, 1234 shows 0, 0, 0, 1, 2, 3, 4.
	 */
	private void SetScore(int pAddScore) {
		mScore += pAddScore;
		SetMaxScore(Math.max(mMaxGameScore, mScore));
		int Num = mScore;
		int DivNum = (int) Math.pow(10, mMainForm_Score_Sprite.length - 1);
		int Kind;
		for (int i = 0; i < mMainForm_Score_Sprite.length; i++) {
			Kind = Num / DivNum;
			if (Kind > 0) {
				Num = Num - (Kind * DivNum);
			}
			mMainForm_Score_Sprite[i].setCurrentTileIndex(Kind);
			DivNum = DivNum / 10;
		}
	}

	/**
	 * Redraws the best-score digits only when the value rises, so passing 0 after ResetGame leaves
	 * them at zero.
	 */
	private void SetMaxScore(int pMaxScore) {
		int Num;
		int DivNum;
		int Kind;
		if (pMaxScore > mMaxGameScore) {
			mMaxGameScore = pMaxScore;
			Num = mMaxGameScore;
			DivNum = (int) Math.pow(10, mMainForm_MaxScore_Sprite.length - 1);
			for (int i = 0; i < mMainForm_MaxScore_Sprite.length; i++) {
				Kind = Num / DivNum;
				if (Kind > 0) {
					Num = Num - (Kind * DivNum);
				}
				mMainForm_MaxScore_Sprite[i].setCurrentTileIndex(Kind);
				DivNum = DivNum / 10;
			}
		}

	}

	/**
	 * Circle test between centers with half the touch widths as radii; for example, two 40-px
	 * objects 30 px apart give 900 < 1600, a hit. With IsKill, each hit predator is removed,
	 * scored and given a death animation. Otherwise it is turned into a bubble.
	 */
	private void CheckCircleCollection(ITouchCheck pShape, boolean IsKill) {
		for (int i = mPredator.size() - 1; i >= 0; i--) {
			if (Math.pow((pShape.getX() + pShape.getTouchWidth() / 2) - (mPredator.get(i).getX() + mPredator.get(i).getTouchWidth() / 2), 2)
					+ Math.pow((pShape.getY() + pShape.getTouchHeight() / 2) - (mPredator.get(i).getY() + mPredator.get(i).getTouchHeight() / 2), 2) < Math.pow(
					(pShape.getTouchWidth() / 2) + (mPredator.get(i).getTouchWidth() / 2), 2)) {
				if (IsKill) {
					// The predator leaves mPredator at once, so it stops moving and colliding;
					// when the animation ends it is hidden and returned to the pool of its kind.
					mPredator.get(i).animate(200, 0, new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							pAnimatedSprite.setVisible(false);
							pAnimatedSprite.stopAnimation(0);
							mPredatorPool[((SnakeHead2) pAnimatedSprite).mKind].recyclePoolItem((SnakeHead2) pAnimatedSprite);
						}
					});
					mPredator.remove(i);
					// A kill opens a two-second combo window that TimerCheck counts down.
					mJumpComboNumCount = 2;
					mJumpComboNum++;

					SetJumpComboNum(pShape.getX() + pShape.getTouchWidth() / 2, pShape.getY() + pShape.getTouchHeight() / 2, mJumpComboNum);

					mKillNum++;

					// A kill scores 10 for combo counts 1 and 2, then combo + 10. For example, the
					// third kill scores 13 and the fourth scores 14.
					int iKillScore = this.mJumpComboNum >= 3 ? this.mJumpComboNum : 0;
					iKillScore = iKillScore + 10;
					this.SetScore(iKillScore);

					mSound[10].stop();
					mSound[10].play();

				} else {

					// The bubble sound plays only on the first change to a bubble.
					if (!mPredator.get(i).IsBubble()) {
						mSound[9].stop();
						mSound[9].play();
						mPredator.get(i).SetIsBubble(true);
					}
				}
			}
		}
	}

	public void SetSimpleAnimation(TiledSprite pTiledSprite) {

	}

	/**
	 * Sets the run flag at once so the ticks run, but spawning waits for mStartCountDown to reach
	 * 0. Digit sprite k (1 to 3) waits 3 - k seconds, then fades in, shrinks from triple size and
	 * fades out, so 3, 2 and 1 appear a second apart.
	 */
	public void CountDownGame() {

		this.mStageCountDownAni[0].setVisible(true);

		mGameRunning = true;
		for (int i = 0; i < GODTIME - 2; i++) {
			this.mStageCountDownAni[i + 1].setCurrentTileIndex(i + 1);
			this.mStageCountDownAni[i + 1].setVisible(true);
			mStageCountDownAni[i + 1].clearEntityModifiers();

			mStageCountDownAni[i + 1].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			SequenceEntityModifier pSEM = new SequenceEntityModifier(new AlphaModifier(0.0001f, 1f, 0.0f), new DelayModifier(2 - i), new AlphaModifier(0.1f, 0.0f, 1f),
					new ScaleModifier(0.9f, 3f, 1.0f, 3f, 1f), new AlphaModifier(0.1f, 1f, 0.0f));
			mStageCountDownAni[i + 1].registerEntityModifier(pSEM);

			if (i == 0) {
				// The digit 1 sequence ends last, so its listener hides every countdown sprite and
				// sets mStartCountDown to 0 on the update thread.
				pSEM.setModifierListener(new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
						mContext.runOnUpdateThread(new Runnable() {
							public void run() {
								for (int i = 0; i < mStageCountDownAni.length; i++) {
									mStageCountDownAni[i].setVisible(false);
									mStageCountDownAni[i].clearEntityModifiers();
								}
								mStartCountDown = 0;
							}
						});

					}
				});
			}

		}
	}

	/**
	 * Returns every pooled object, resets the displays, score, timers and flags for the current
	 * mode and stage, then shows either the condition form (stage modes) or starts the countdown
	 * directly (Normal, Hard, Time).
	 */
	public void ResetGame() {
		int i;
		for (i = mPredator.size() - 1; i >= 0; i--) {
			mPredatorPool[mPredator.get(i).mKind].recyclePoolItem(mPredator.get(i));
			mPredator.remove(i);
		}
		for (i = mItemBall.size() - 1; i >= 0; i--) {
			getChild(LAYER_FOOD).detachChild(mItemBall.get(i));
			if (!(mItemBall.get(i).mTag >= 0 && mItemBall.get(i).mTag <= 4)) {
				mStarPool[mItemBall.get(i).mColor].recyclePoolItem(mItemBall.get(i));
			} else {
				mItemBallPool[mItemBall.get(i).mTag].recyclePoolItem(mItemBall.get(i));
			}
			mItemBall.remove(i);
		}
		for (i = mItemCountDown.size() - 1; i >= 0; i--) {
			mItemCountDown.remove(i);
		}
		for (i = mBombBall.size() - 1; i >= 0; i--) {
			mBombBallPool.recyclePoolItem(mBombBall.get(i));
			mBombBall.remove(i);
		}

		if (mGameMode == GameMode.Level || mGameMode == GameMode.Hero || mGameMode == GameMode.Hinder) {
			for (i = 0; i < mTextScore.length; i++) {
				this.mTextScore[i].setVisible(i + 1 == mStageNo);
				if (i + 1 == mStageNo) {
					// Only the current stage's text is shown, and the info bar is stretched to fit
					// it.
					if (Lang.equals("zh") || Lang.equals("ja") || Lang.equals("jp") || Lang.equals("ko") || Lang.equals("kr")) {
						// The bar is stretched to the text: 24 px per character for zh, ja and ko,
						// 11 px otherwise. For example, a 10-character zh text needs 240 px, which
						// scales a 480-px bar image by 0.5.
						mStageInfoBarAni.setScaleX((mStageWinCondition[i][0].trim().length() * 24) / (float) mStageInfoBarTextureRegion.getWidth());
					} else {
						mStageInfoBarAni.setScaleX((mStageWinCondition[i][0].trim().length() * 11) / (float) mStageInfoBarTextureRegion.getWidth());
					}
				}
			}

			this.mStageInfoBarAni.setVisible(true);
		} else {
			for (i = 0; i < mTextScore.length; i++) {
				this.mTextScore[i].setVisible(false);
			}

			this.mStageInfoBarAni.setVisible(false);
		}

		for (i = 0; i < this.mPreyAry.length; i++) {
			mPreyAry[i].SetFlash(false);
			this.mPreyAry[i].clearEntityModifiers();
		}

		for (i = 0; i < this.mTimeBar.length; i++) {
			// The time bar shows in Time, Hero and Hinder modes and in Level stages of kind 3,
			// always starting full.
			this.mTimeBar[i].setVisible(mGameMode == GameMode.Time || mGameMode == GameMode.Hero || mGameMode == GameMode.Hinder || (mGameMode == GameMode.Level && mStageInfoData.mStageKind == 3));
			this.mTimeBar[i].setScaleX(1f);
		}

		for (i = 0; i < mMainForm_Score_Sprite.length; i++) {
			this.mMainForm_Score_Sprite[i].setCurrentTileIndex(0);
		}

		for (i = 0; i < this.mAn2Obj.length; i++) {
			this.mAn2Obj[i].stopPlayAn2();
		}
		for (i = this.mClusterObj.size() - 1; i >= 0; i--) {
			this.mClusterObj.get(i).RecycleObj(mPredatorPool, mStarPool);
			mClusterObj.remove(i);
		}

		for (i = 0; i < mSuccessAndLoseAni.length; i++) {
			this.mSuccessAndLoseAni[i].setVisible(false);
			mSuccessAndLoseAni[i].clearEntityModifiers();
		}

		for (i = 0; i < mStageCountDownAni.length; i++) {
			this.mStageCountDownAni[i].setVisible(false);
			mStageCountDownAni[i].clearEntityModifiers();
		}

		// Decode the stage's bit mask of allowed cluster kinds, highest bit first
		int iCount = 0;
		// For example, mKind[1] = 5 (4 + 1) sets the bits at j = 2 and j = 0, which land at
		// indexes 7 and 9, because the index runs 9 - j.
		if (mGameMode == GameMode.Hinder) {
			int iNum = mStageInfoData.mKind[1];
			int j;
			for (j = 9; j >= 0; j--) {
				if (iNum >= Math.pow(2, j)) {
					iNum = (int) (iNum - Math.pow(2, j));
					mHinderKind[iCount] = 1;
				} else {
					mHinderKind[iCount] = 0;
				}
				iCount++;
			}
		}

		for (i = 0; i < mMainForm_MaxScore_Sprite.length; i++) {
			this.mMainForm_MaxScore_Sprite[i].setCurrentTileIndex(0);
		}

		// The best score is zeroed first so that SetMaxScore always redraws the saved best.
		this.mMaxGameScore = 0;
		if (mGameMode == GameMode.Normal || mGameMode == GameMode.Hard || mGameMode == GameMode.Time) {
			this.SetMaxScore(mStageScore.getStageData(0).mScore);
		} else {
			this.SetMaxScore(mStageScore.getStageData(mStageNo).mScore);
		}

		this.mPreyMember.setVisible(mGameMode == GameMode.Hero);
		// Hero stages with mKind[1] = 3 put the escort in the center, since predators can then
		// come from both sides; otherwise it sits near the right edge.
		if (mGameMode == GameMode.Hero && mStageInfoData.mKind[1] == 3) {
			mPreyMember.setPosition(CAMERA_WIDTH / 2 + CAMERA_LEFT, CAMERA_HEIGHT / 2 + CAMERA_TOP);
		} else {
			mPreyMember.setPosition(CAMERA_WIDTH - CAMERA_LEFT * 2, CAMERA_HEIGHT / 2 + CAMERA_TOP);
		}

		if (mGameMode == GameMode.Hero) {
			// The escort loops forever: a turn, a 3-second bounce down 150 px from its start, a
			// turn back and a bounce up.
			LoopEntityModifier pLEM = new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new RotationModifier(1, 0f, 180f), new MoveModifier(3f, mPreyMember.getX(),
					mPreyMember.getX(), mPreyMember.getY() - 150f, mPreyMember.getY() + 150f, EaseBounceIn.getInstance()), new RotationModifier(1, 180f, 0f), new MoveModifier(3f,
					mPreyMember.getX(), mPreyMember.getX(), mPreyMember.getY() + 150f, mPreyMember.getY() - 150f, EaseBounceIn.getInstance())));
			mPreyMember.clearEntityModifiers();
			mPreyMember.registerEntityModifier(pLEM);
		}

		this.mGameRunning = false;
		this.mPrey.setVisible(true);
		// In Hero mode the escort is visible, so the round starts with the super body; other modes
		// start with the normal body.
		this.SwitchBody(mPreyMember.isVisible());
		this.mAniSprite[0].setVisible(false);
		this.mScore = 0;
		this.mKillNum = 0;
		this.mPrey.setPosition(CAMERA_LEFT + (CAMERA_WIDTH / 2), CAMERA_TOP + (CAMERA_HEIGHT / 2));
		this.mTimeCount = 0;

		if (mStageInfoData != null && mGameMode != GameMode.Time) {
			TimeCount = mStageInfoData.mKind[0];
		} else {
			TimeCount = 60;
		}
		this.mStarColor = 0;
		this.mEatStarCombo = 0;
		this.mIsGameOver = false;
		this.mHaveGrude = false;
		// Three seconds of countdown must pass before TimerCheck starts counting mTimeCount.
		mStartCountDown = GODTIME - 2;
		mJumpComboNumCount = 0;
		mJumpComboNum = 0;

		// Both result forms are hidden here because mIsGameOver was just cleared.
		SetScoreForm();
		SetSuccessForm(false);
		if (mGameMode == GameMode.Normal || mGameMode == GameMode.Hard || mGameMode == GameMode.Time) {
			this.OpenStageConditionForm(false, false);
			CountDownGame();
		} else {
			this.OpenStageConditionForm(true, mIsClear);
		}
	}

	/**
	 * The target is (prey x - pX, prey y + pY); predator callers pass offsets that make it point
	 * straight at the prey. For example, a predator at (100, 100) with the prey at (200, 100) gets
	 * 0° + 45 = 45°, or 225° when pIsOpposite.
	 */
	private float SetSnakeRotation(SnakeHead2 pSnakeObj, double pX, double pY, boolean pIsOpposite, boolean pIsPredator) {
		float mDegree = (float) ConvertPositionAngle(pSnakeObj.getX(), pSnakeObj.getY(), mPrey.getX() + -pX, mPrey.getY() + pY) + ((pIsPredator) ? 45 : 0);
		if (pIsOpposite) {
			mDegree -= 180f;
			if (mDegree < 0) {
				mDegree += 360f;
			}
		}
		pSnakeObj.setRotation(mDegree);
		return mDegree;
	}

	/**
	 * The pattern has the requested number of zero decimals and US symbols, so the output always
	 * uses a dot that parseDouble accepts; for example, 3.14159 with 2 gives "3.14".
	 */
	public static double getFloatRound(double sourceData, int decimals) {// rounds to the given number of decimal places
		String str = "##.";
		for (int i = 0; i < decimals; i++) {
			str += "0";
		}
		final DecimalFormat df = new DecimalFormat(str, DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(df.format(sourceData));
	}

	public void setAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		// Only the major version of the release string is read; "4.0.3" gives 4 and "15" gives 15.
		double dSysVer = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
		// From major version 3 the axes are swapped (x takes y, y takes minus x) in this
		// instance's own object; below that, the caller's object is kept, so the scaling below
		// also changes it.
		if (dSysVer >= 3) {
			mAccelerometerData.setX(pAccelerometerData.getY());
			mAccelerometerData.setY(-pAccelerometerData.getX());
		} else {
			this.mAccelerometerData = pAccelerometerData;
		}

		// Tripling makes the 0.1 dead zone in the tick and the prey speed respond to smaller
		// tilts.
		mAccelerometerData.setX(mAccelerometerData.getX() * 3);
		mAccelerometerData.setY(mAccelerometerData.getY() * 3);

	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean bResult = false;
		if (pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (mIsGameOver) {
				if (pKeyCode == KeyEvent.KEYCODE_BACK && !mGameRunning) {
					if (mGameMode == GameMode.Level || mGameMode == GameMode.Hero || mGameMode == GameMode.Hinder) {
						switchScene(SelectStageScene.class);
					} else {
						switchScene(SelectLevelScene.class);
					}
					this.mMusic.pause();
				}
			} else {
				if (pKeyCode != KeyEvent.KEYCODE_SEARCH) {
					if (pKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN || pKeyCode == KeyEvent.KEYCODE_VOLUME_UP) {
						bResult = super.onKeyDown(pKeyCode, pEvent);
						return bResult;
					}
					this.PauseGame();
				}
			}
			bResult = true;
		} else {
			bResult = super.onKeyDown(pKeyCode, pEvent);
		}

		return bResult;
	}

	/**
	 * Death sequence: a sprite rises 50 px from the prey and fades over 3 seconds while the lose
	 * banner drops in over 2 seconds and waits 3 more; then the banner hides and SetScoreForm,
	 * with mIsGameOver already true, shows and saves the result.
	 */
	private void OpenScoreDialog() {
		this.mAniSprite[0].setPosition(this.mPrey.getX() - this.mPrey.getWidth() / 2, this.mPrey.getY() - this.mPrey.getHeight() / 2);
		this.mPrey.setVisible(false);
		this.mAniSprite[0].setVisible(true);
		this.mAniSprite[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		ParallelEntityModifier pEM = new ParallelEntityModifier(new MoveModifier(3f, this.mPrey.getX() - this.mPrey.getWidth() / 2, this.mPrey.getX() - this.mPrey.getWidth() / 2,
				this.mPrey.getY() - this.mPrey.getHeight() / 2, this.mPrey.getY() - this.mPrey.getHeight() / 2 - 50), new AlphaModifier(3f, 1f, 0.0f));
		mAniSprite[0].clearEntityModifiers();
		mAniSprite[0].registerEntityModifier(pEM);

		mSound[5].stop();
		mSound[5].play();

		this.mSuccessAndLoseAni[1].setVisible(true);
		SequenceEntityModifier pSEM = new SequenceEntityModifier(new MoveModifier(2f, mSuccessAndLosePos[1][0], mSuccessAndLosePos[1][0], -mSuccessAndLoseAni[1].getHeight(),
				mSuccessAndLosePos[1][1], EaseBounceOut.getInstance()), new DelayModifier(3f));

		mSuccessAndLoseAni[1].clearEntityModifiers();
		this.mSuccessAndLoseAni[1].registerEntityModifier(pSEM);

		mSound[0].stop();
		mSound[0].play();

		pSEM.setModifierListener(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				mContext.runOnUpdateThread(new Runnable() {
					public void run() {
						mSuccessAndLoseAni[1].setVisible(false);
						SetScoreForm();
					}
				});

			}
		});

	}

	/**
	 * Win sequence: every free predator plays its death animation and returns to its pool, the
	 * prey hops 50 px three times over 4.5 seconds, and the success banner slides in from the
	 * left, holds for 3 seconds, then opens the success form.
	 */
	private void OpenSuccessForm(final boolean IsSuccess) {
		for (int i = this.mPredator.size() - 1; i >= 0; i--) {
			mPredator.get(i).animate(200, 0, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					pAnimatedSprite.setVisible(false);
					pAnimatedSprite.stopAnimation(0);
					mPredatorPool[((SnakeHead2) pAnimatedSprite).mKind].recyclePoolItem((SnakeHead2) pAnimatedSprite);
				}
			});

			mPredator.remove(i);
		}

		SequenceEntityModifier pSEM = new SequenceEntityModifier(new MoveModifier(0.3f, this.mPrey.getX(), this.mPrey.getX(), this.mPrey.getY(), this.mPrey.getY() - 50),
				new MoveModifier(1.2f, this.mPrey.getX(), this.mPrey.getX(), this.mPrey.getY() - 50, this.mPrey.getY(), EaseBounceOut.getInstance()), new MoveModifier(0.3f,
						this.mPrey.getX(), this.mPrey.getX(), this.mPrey.getY(), this.mPrey.getY() - 50), new MoveModifier(1.2f, this.mPrey.getX(), this.mPrey.getX(),
						this.mPrey.getY() - 50, this.mPrey.getY(), EaseBounceOut.getInstance()), new MoveModifier(0.3f, this.mPrey.getX(), this.mPrey.getX(), this.mPrey.getY(),
						this.mPrey.getY() - 50), new MoveModifier(1.2f, this.mPrey.getX(), this.mPrey.getX(), this.mPrey.getY() - 50, this.mPrey.getY(), EaseBounceOut.getInstance()));
		mPrey.clearEntityModifiers();
		mPrey.registerEntityModifier(pSEM);

		this.mSuccessAndLoseAni[0].setVisible(true);
		pSEM = new SequenceEntityModifier(new MoveModifier(2f, -mSuccessAndLoseAni[0].getWidth(), mSuccessAndLosePos[0][0], mSuccessAndLosePos[0][1], mSuccessAndLosePos[0][1],
				EaseBounceOut.getInstance()), new DelayModifier(3f));
		mSound[1].stop();
		mSound[1].play();

		mSuccessAndLoseAni[0].clearEntityModifiers();
		this.mSuccessAndLoseAni[0].registerEntityModifier(pSEM);
		pSEM.setModifierListener(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				mSuccessAndLoseAni[0].setVisible(false);
				SetSuccessForm(IsSuccess);

			}
		});
	}

	/**
	 * Rank kind 1 uses kills, 2 elapsed seconds (lower is better) and 3 score; reaching threshold
	 * [0] gives 3 stars, [1] gives 2, anything else 1. Without stage data, or for another kind, it
	 * returns 0. For example, kind 2 with {30, 60} and 45 seconds gives 2.
	 */
	private int GetScoreRank() {
		int pScoreRank = 0;
		if (mStageInfoData != null) {

			if (mStageInfoData.mRankKind == 1) {

				if (this.mKillNum >= mStageInfoData.mRankCondition[0]) {
					pScoreRank = 3;
				} else if (this.mKillNum >= mStageInfoData.mRankCondition[1]) {
					pScoreRank = 2;
				} else {
					pScoreRank = 1;
				}
			}
			if (mStageInfoData.mRankKind == 2) {

				if (this.mTimeCount <= mStageInfoData.mRankCondition[0]) {
					pScoreRank = 3;
				} else if (this.mTimeCount <= mStageInfoData.mRankCondition[1]) {
					pScoreRank = 2;
				} else {
					pScoreRank = 1;
				}

			}
			if (mStageInfoData.mRankKind == 3) {

				if (this.mScore >= mStageInfoData.mRankCondition[0]) {
					pScoreRank = 3;
				} else if (this.mScore >= mStageInfoData.mRankCondition[1]) {
					pScoreRank = 2;
				} else {
					pScoreRank = 1;
				}
			}
		}
		return pScoreRank;
	}

	/**
	 * Visibility follows mIsGameOver, so ResetGame calls this to hide the form; the next-stage
	 * button also needs stage data. The score is saved only on success.
	 */
	private void SetSuccessForm(boolean IsSuccess) {
		this.mSuccessForm.setVisible(mIsGameOver);
		SetScoreObj();
		int i;
		for (i = 0; i < mBtnSuccessAry.length; i++) {
			this.mBtnSuccessAry[i].setVisible(mIsGameOver && (i != 2 || mStageInfoData != null));
		}
		int pScoreRank = GetScoreRank();
		for (i = 0; i < this.mStageRankTiledSprite.length; i++) {
			this.mStageRankTiledSprite[i].setVisible(mIsGameOver);

			this.mStageRankTiledSprite[i].clearEntityModifiers();
			// The first pScoreRank stars show tile 3 and the rest tile 0.
			if (i < pScoreRank) {
				this.mStageRankTiledSprite[i].setCurrentTileIndex(3);
			} else {
				this.mStageRankTiledSprite[i].setCurrentTileIndex(0);
			}

			this.mStageRankTiledSprite[i].registerEntityModifier(new ParallelEntityModifier(new DelayModifier(i - 1), new ScaleModifier(1, 10, 1)));
		}
		for (i = 0; i < this.mStageNumTiledSprite.length; i++) {
			this.mStageNumTiledSprite[i].setVisible(mIsGameOver && mStageInfoData != null);
			if (this.mStageNumTiledSprite[i].isVisible()) {
				this.mStageNumTiledSprite[i].setPosition(this.mStageNumPos[1][0] + i * 32, this.mStageNumPos[1][1]);
				if (i == 0) {
					this.mStageNumTiledSprite[i].setCurrentTileIndex(mStageInfoData.mStageLine + 1);
				}
				if (i == 1) {
					this.mStageNumTiledSprite[i].setCurrentTileIndex(0);
				}
				if (i == 2) {
					this.mStageNumTiledSprite[i].setCurrentTileIndex(mStageInfoData.mStageIndex + 1);
				}
			}

		}

		if (IsSuccess) {
			new RankScore(mContext).setPlayerScore(mScore);
			if (mGameMode == GameMode.Normal || mGameMode == GameMode.Hard || mGameMode == GameMode.Time) {
				mStageScore.setPlayerScore(0, mScore, true, 0);
			} else {
				// Stage rounds also save their rank; Normal, Hard and Time save in slot 0 without
				// one.
				mStageScore.setPlayerScore(mStageNo, mScore, true, GetScoreRank());
			}

		}
	}

	/**
	 * Fills the three digit rows of the result forms from the score, elapsed seconds and kills,
	 * with digits mapped by ToGetNumPicIndex; they are visible only after game over.
	 */
	private void SetScoreObj() {
		int Num = mScore;
		int DivNum = (int) Math.pow(10, mScoreForm_Score_Sprite.length - 1);
		int Kind;
		int i;
		for (i = 0; i < mScoreForm_Score_Sprite.length; i++) {
			this.mScoreForm_Score_Sprite[i].setVisible(mIsGameOver);
			Kind = Num / DivNum;
			if (Kind > 0) {
				Num = Num - (Kind * DivNum);
			}
			this.mScoreForm_Score_Sprite[i].setCurrentTileIndex(ToGetNumPicIndex(Kind));
			DivNum = DivNum / 10;
		}
		Num = mTimeCount;
		DivNum = (int) Math.pow(10, mScoreForm_Time_Sprite.length - 1);
		for (i = 0; i < mScoreForm_Time_Sprite.length; i++) {
			this.mScoreForm_Time_Sprite[i].setVisible(mIsGameOver);
			Kind = Num / DivNum;
			if (Kind > 0) {
				Num = Num - (Kind * DivNum);
			}
			this.mScoreForm_Time_Sprite[i].setCurrentTileIndex(ToGetNumPicIndex(Kind));
			DivNum = DivNum / 10;
		}

		Num = mKillNum;
		DivNum = (int) Math.pow(10, mScoreForm_KillNum_Sprite.length - 1);
		for (i = 0; i < mScoreForm_KillNum_Sprite.length; i++) {
			this.mScoreForm_KillNum_Sprite[i].setVisible(mIsGameOver);
			Kind = Num / DivNum;
			if (Kind > 0) {
				Num = Num - (Kind * DivNum);
			}
			this.mScoreForm_KillNum_Sprite[i].setCurrentTileIndex(ToGetNumPicIndex(Kind));
			DivNum = DivNum / 10;
		}

	}

	/**
	 * Shows the score form when the round is over and then saves the score and the rank list;
	 * called with mIsGameOver false, it only hides the form.
	 */
	private void SetScoreForm() {
		this.mScoreForm.setVisible(mIsGameOver);
		for (int i = 0; i < mBtnScoreAry.length; i++) {
			this.mBtnScoreAry[i].setVisible(mIsGameOver);
		}

		SetScoreObj();

		if (mIsGameOver) {
			new RankScore(mContext).setPlayerScore(mScore);
			if (mGameMode == GameMode.Normal || mGameMode == GameMode.Hard || mGameMode == GameMode.Time) {
				mStageScore.setPlayerScore(0, mScore, false, 0);
			} else {
				mStageScore.setPlayerScore(mStageNo, mScore, false, 0);
			}

		}

	}

	/**
	 * The shield effect follows the prey center and turns touching predators into bubbles; with
	 * the super body, the effect follows the prey and the prey's own circle kills what it touches.
	 */
	private void CheckGrude() {
		if (mHaveGrude) {
			mAn2Obj[3].setPosition(mPrey.getX() + mPrey.getTouchWidth() / 2 - mAn2Obj[3].getTouchWidth() / 2,
					mPrey.getY() + mPrey.getTouchHeight() / 2 - mAn2Obj[3].getTouchWidth() / 2);
			this.CheckCircleCollection(mAn2Obj[3], false);
		}

		if (mHaveGrude_Fast) {
			mAn2Obj[0].setPosition(mPrey.getX() + mPrey.getTouchWidth() / 2 - mAn2Obj[0].getTouchWidth() / 2,
					mPrey.getY() + mPrey.getTouchHeight() / 2 - mAn2Obj[0].getTouchWidth() / 2);
			this.CheckCircleCollection(mPrey, true);
		}

	}

	/**
	 * Converts the atan2 angle to degrees in [0, 360); for example, a target straight above in
	 * screen coordinates (dy = -10, dx = 0) gives -90, which becomes 270.
	 */
	private double ConvertPositionAngle(double sourcePointX, double sourcePointY, double targetPointX, double targetPointY) {

		double Degree = ((Math.atan2(targetPointY - sourcePointY, targetPointX - sourcePointX)) / Math.PI) * 180;
		if (Degree < 0) {
			Degree = 360 - Math.abs(Degree);
		}
		while (Degree < 0) {
			Degree += 360;
		}

		return Degree;
	}

	/**
	 * Registers a 0.025-second timer (40 ticks a second) that runs the round's motion and
	 * collisions on the update thread.
	 */
	private void GameTimer(float pInterval) {
		if (mTimer == null) {
			registerUpdateHandler(new Timer(pInterval, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					mContext.runOnUpdateThread(new Runnable() {
						public void run() {
							if (mGameRunning) {
								// A death ends the run here; the else branch below then opens the
								// death sequence once.
								mGameRunning = CheckIsDie();

								if (mGameRunning) {

									int i;

									// Tilt below 0.1 on both axes leaves the prey in place. Tilt Y
									// moves x and tilt X moves y, by speed v, or v × 1.5 with the
									// super body; for example, v = 4 and tilt Y = 3 move a super
									// body 18 px.
									if (Math.abs(mAccelerometerData.getX()) >= 0.1 || Math.abs(mAccelerometerData.getY()) >= 0.1) {

										float Degree = SetSnakeRotation(mPrey, mAccelerometerData.getX(), mAccelerometerData.getY(), false, false);
										mPrey.setPosition(

										Math.min(CAMERA_LEFT + CAMERA_WIDTH - mPrey.getTouchWidth(), Math.max(
												mPrey.getX() + mAccelerometerData.getY() * (mHaveGrude_Fast ? (float) (mPrey.getV() * 1.5) : (float) mPrey.getV()), CAMERA_LEFT)),

										Math.min(CAMERA_TOP + CAMERA_HEIGHT - mPrey.getTouchHeight(), Math.max(
												mPrey.getY() + mAccelerometerData.getX() * (mHaveGrude_Fast ? (float) (mPrey.getV() * 1.5) : (float) mPrey.getV()), CAMERA_TOP)));
										mPrey.SetMoveOffset(mAccelerometerData.getX(), mAccelerometerData.getY());
										// Both bodies follow mPrey so a later SwitchBody starts
										// from the current spot and angle.
										for (i = 0; i < mPreyAry.length; i++) {
											mPreyAry[i].setPosition(mPrey);
											mPreyAry[i].setRotation(Degree);
										}
									}

									for (i = 0; i < mPredator.size(); i++) {
										if (mGameMode == GameMode.Hero) {
											// The offsets are taken from the prey, so the member's own offset from the prey is added.
											SetSnakeRotation(mPredator.get(i), -(mPreyMember.getX() - mPredator.get(i).getX()) - (mPreyMember.getX() - mPrey.getX()),
													mPreyMember.getY() - mPredator.get(i).getY() + (mPreyMember.getY() - mPrey.getY()), false, true);
										} else {
											SetSnakeRotation(mPredator.get(i), -(mPrey.getX() - mPredator.get(i).getX()), mPrey.getY() - mPredator.get(i).getY(),
													mHaveGrude || mHaveGrude_Fast, true);
										}

										// Each predator turns toward its target before Move and is
										// then clamped inside the play area.
										mPredator.get(i).Move();
										mPredator.get(i).setPosition(
												Math.min(CAMERA_LEFT + CAMERA_WIDTH - mPredator.get(i).getTouchWidth(), Math.max(mPredator.get(i).getX(), CAMERA_LEFT)),
												Math.min(CAMERA_TOP + CAMERA_HEIGHT - mPredator.get(i).getTouchHeight(), Math.max(mPredator.get(i).getY(), CAMERA_TOP)));
									}

									for (i = 0; i < mItemBall.size(); i++) {
										mItemBall.get(i).Move();
									}

									for (i = 0; i < mBombBall.size(); i++) {
										mBombBall.get(i).Move();
									}

									// Effects and collisions run after all movement, so they use
									// this tick's positions.
									CheckGrude();
									CheckEatItem();
									CheckBomb();
									for (i = 0; i < mClusterObj.size(); i++) {
										mClusterObj.get(i).Move();
									}
									CheckCanRemove();

								} else {
									if (!mIsGameOver) {
										mIsGameOver = true;
										OpenScoreDialog();
									}
								}
							}
						}

						// Clusters are recycled once their x passes CAMERA_WIDTH + CAMERA_WIDTH /
						// 3 (1280 at the default width).
						private void CheckCanRemove() {
							for (int i = mClusterObj.size() - 1; i >= 0; i--) {
								if (mClusterObj.get(i).mX >= CAMERA_WIDTH + (CAMERA_WIDTH / 3)) {

									mClusterObj.get(i).RecycleObj(mPredatorPool, mStarPool);
									mClusterObj.remove(i);
								}
							}

						}
					});
				}
			}));
		}
	}

	/**
	 * Registers the one-second timer. While running, it counts down the start countdown and then
	 * advances mTimeCount, spawns predators and items, applies item timers, checks stage wins and
	 * Time mode's limit, and updates the time bar.
	 */
	private void TimerCheck(float pInterval) {
		if (mTimer == null) {
			mTimer = new Timer(pInterval, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					mContext.runOnUpdateThread(new Runnable() {
						public void run() {
							if (mGameRunning) {
								if (mStartCountDown == 0) {
									if (mGameMode != GameMode.Level && mGameMode != GameMode.Hero && mGameMode != GameMode.Hinder) {

										// Outside stage modes the combo survives two ticks without
										// a kill and resets on the third; in stage modes it is not
										// reset here.
										if (mJumpComboNumCount == 0) {
											mJumpComboNum = 0;
										}

										if (mJumpComboNumCount > 0) {
											mJumpComboNumCount--;
										}

									}
									if (mGameMode == GameMode.Hinder) {
										// Checked before mTimeCount increases. With Hinder's
										// interval of 2, clusters appear when the new count is 6,
										// 16, 26 and so on.
										mCanNewPredator = mTimeCount % 5 == 0 || mTimeCount == 0;
									}
									mTimeCount++;
									CreateNewPredator();
									CreateNewItem();

									if (mGameMode == GameMode.Level || mGameMode == GameMode.Hero || mGameMode == GameMode.Hinder) {
										CheckWinCondition();
									}

									// Item countdowns run in every mode except Time, where the
									// round instead ends with success once TimeCount seconds have
									// passed.
									if (mGameMode != GameMode.Time) {

										CheckItemIsOccur();
										CheckItemRemindTime();
									} else if (mGameMode == GameMode.Time && TimeCount - mTimeCount <= 0) {
										mGameRunning = false;
										mIsGameOver = true;
										OpenSuccessForm(true);
									}

									if (mTimeBar[2].isVisible()) {
										// For example, TimeCount 60 with 15 seconds gone scales
										// the fill to 0.75; under 10 seconds left, a warning
										// sounds every second.
										mTimeBar[2].setScaleX((float) (TimeCount - mTimeCount) / TimeCount);
										if (TimeCount - mTimeCount < 10) {
											mSound[7].stop();
											mSound[7].play();
										}
									}
								} else if (mStartCountDown > 0) {
									mStartCountDown--;
									mSound[11].stop();
									mSound[11].play();
								}
							}
						}
					});
				}
			});
			registerUpdateHandler(mTimer);
		}

	}

	/**
	 * Stage kinds 1, 2 and 4 need a count of kills, bubbles or star combo; kinds 3, 5 and 6 need
	 * surviving mKind[0] seconds; kind 7 needs the score, within mKind[1] seconds unless that is
	 * 0. A met condition ends the round with the success sequence.
	 */
	private void CheckWinCondition() {
		boolean IsSuccess = false;
		if (mStageInfoData != null) {
			switch (mStageInfoData.mStageKind) {
			case 1:
				IsSuccess = this.mKillNum >= mStageInfoData.mKind[0];
				break;
			case 2:
				IsSuccess = this.GetBubbleNum() >= mStageInfoData.mKind[0];
				break;
			case 3:
				IsSuccess = this.mTimeCount >= mStageInfoData.mKind[0];
				break;
			case 4:
				IsSuccess = this.mEatStarCombo >= mStageInfoData.mKind[0];
				break;
			case 5:
				IsSuccess = this.mTimeCount >= mStageInfoData.mKind[0];
				break;
			case 6:
				IsSuccess = this.mTimeCount >= mStageInfoData.mKind[0];
				break;
			case 7:
				IsSuccess = this.mScore >= mStageInfoData.mKind[0] && (this.mTimeCount <= mStageInfoData.mKind[1] || mStageInfoData.mKind[1] == 0);
				break;
			}
		}
		if (IsSuccess) {

			mGameRunning = false;
			mIsGameOver = true;
			OpenSuccessForm(true);

		}

	}

	/**
	 * Sets how many items may be on the field: it rises with elapsed seconds in Normal, Hard and
	 * Time, and stage modes use the stage's MaxItemBall.
	 */
	private void SetItemBallMode() {
		if (mGameMode == GameMode.Normal) {
			if (this.mTimeCount >= 16 && this.mTimeCount <= 60) {
				mHaveItemNum = 3;
			} else if (this.mTimeCount > 60) {
				mHaveItemNum = 4;
			} else {
				mHaveItemNum = 2;
			}
		} else if (mGameMode == GameMode.Hard) {
			if (this.mTimeCount >= 11 && this.mTimeCount <= 30) {
				mHaveItemNum = 3;
			} else if (this.mTimeCount > 30) {
				mHaveItemNum = 5;
			} else {
				mHaveItemNum = 2;
			}
		} else if (mGameMode == GameMode.Time) {
			if (this.mTimeCount >= 11 && this.mTimeCount <= 30) {
				mHaveItemNum = 3;
			} else if (this.mTimeCount > 30) {
				mHaveItemNum = 5;
			} else {
				mHaveItemNum = 2;
			}
		} else if (mStageInfoData != null) {
			mHaveItemNum = mStageInfoData.MaxItemBall;
		}
	}

	/**
	 * Normal and Hard pick a kind from 0 to 5 uniformly, and Time always picks stars. A stage that
	 * allows stars always gets stars; otherwise one allowed kind is picked uniformly, or -1 when
	 * none is allowed.
	 */
	private int RandomItemBall() {
		int Index;
		if (mGameMode == GameMode.Normal || mGameMode == GameMode.Hard || mGameMode == GameMode.Time) {

			Index = (int) (mGameMode == GameMode.Time ? 5 : (Math.random() * 6));
		} else {
			if (mStageInfoData.Items[5] != 0) {
				Index = 5;
			} else {

				// Pick one of the item kinds the stage allows, uniformly
				int Count = 0;
				Index = -1;
				int i = 0;
				for (i = 0; i < mStageInfoData.Items.length; i++) {
					if (mStageInfoData.Items[i] != 0) {
						Count++;
					}
				}

				if (Count > 0) {
					// For example, Items {1, 0, 1, 0, 1, 0} gives Count 3; a draw of 2 is used up
					// at index 0 and reaches 0 at index 2, which is returned.
					Index = (int) (Math.random() * Count) + 1;
					for (i = 0; i < mStageInfoData.Items.length; i++) {
						if (mStageInfoData.Items[i] != 0) {
							Index--;
							if (Index <= 0) {
								return i;
							}
						}
					}
				}
			}
		}
		return Index;
	}

	/**
	 * Tops the field up to mHaveItemNum, stopping early when RandomItemBall returns -1; each item
	 * gets a random spot pushed inside the left and top bounds.
	 */
	private void CreateNewItem() {
		SetItemBallMode();
		if (mItemBall.size() < mHaveItemNum) {

			for (int i = mItemBall.size(); i < mHaveItemNum; i++) {
				ItemBall tmpBall;
				final int index = RandomItemBall();
				int color = 0;
				if (index == -1) {
					return;
				} else if (index == 5) {

					// Star colors vary only in Time, Level and Hinder; elsewhere every star has
					// color 0.
					if (mGameMode == GameMode.Time || mGameMode == GameMode.Level || mGameMode == GameMode.Hinder) {
						color = RandomNewStar();
					} else {
						color = 0;
					}

					tmpBall = mStarPool[color].obtainPoolItem();

				} else {
					tmpBall = mItemBallPool[index].obtainPoolItem();
				}

				tmpBall.setPosition(Math.max(CAMERA_LEFT, (int) (Math.random() * CAMERA_WIDTH + CAMERA_LEFT - tmpBall.getWidth())), Math.max(CAMERA_TOP,
						(int) (Math.random() * CAMERA_HEIGHT + CAMERA_TOP - tmpBall.getHeight())));
				tmpBall.mTag = index;
				tmpBall.mColor = color;
				mItemBall.add(tmpBall);
				getChild(LAYER_FOOD).attachChild(tmpBall);
			}
		}
	}

	/**
	 * If any item on the field has the current star color, returns a random different color from 0
	 * to 2; otherwise returns the current color. Non-star items carry color 0, so they count as
	 * color 0 here.
	 */
	private int RandomNewStar() {
		int Color = -1;
		int i = 0;
		for (i = 0; i < this.mItemBall.size(); i++) {
			if (mItemBall.get(i).mColor == mStarColor) {
				Color = (int) (Math.random() * 3);
				break;
			}
		}
		if (Color != -1) {
			while (Color == mStarColor) {
				Color = (int) (Math.random() * 3);
			}
			return Color;
		} else {
			return mStarColor;
		}
	}

	/**
	 * Sets the spawn interval, the percentage chance of a special wave and the wave size from
	 * elapsed seconds. Stage modes instead top up to the stage's MaxPredator; for example, 10
	 * allowed with 7 active gives 3.
	 */
	private void SetPredatorMode() {
		if (mGameMode == GameMode.Normal) {
			if (this.mTimeCount >= 16 && this.mTimeCount <= 30) {
				mPredatorInterval = 3;
				mSuperPredatorProbability = 5;
				mPredatorNum = 2;
			} else if (this.mTimeCount >= 31 && this.mTimeCount <= 60) {
				mPredatorInterval = 3;
				mSuperPredatorProbability = 10;
				mPredatorNum = 3;
			} else if (this.mTimeCount > 60) {
				mPredatorInterval = 5;
				mSuperPredatorProbability = 15;
				mPredatorNum = 5;
			} else {
				mPredatorInterval = 3;
				mSuperPredatorProbability = 0;
				mPredatorNum = 1;
			}
		} else if (mGameMode == GameMode.Hard) {
			if (this.mTimeCount >= 11 && this.mTimeCount <= 30) {
				mPredatorInterval = 3;
				mSuperPredatorProbability = 20;
				mPredatorNum = 5;
			} else if (this.mTimeCount > 30) {
				mPredatorInterval = 3;
				mSuperPredatorProbability = 30;
				mPredatorNum = 8;
			} else {
				mPredatorInterval = 3;
				mSuperPredatorProbability = 10;
				mPredatorNum = 3;
			}
		} else if (mGameMode == GameMode.Time) {
			mSuperPredatorProbability = 0;
			mPredatorInterval = 2;
			mPredatorNum = 1;
		} else {
			mSuperPredatorProbability = 0;
			mPredatorInterval = 2;
			mPredatorNum = 0;
			for (int i = 0; i < mPredator.size(); i++) {
				mPredatorNum++;
			}
			if (mStageInfoData != null) {
				mPredatorNum = mStageInfoData.MaxPredator - mPredatorNum;
			}
		}
	}

	/**
	 * Runs only on seconds divisible by the interval; on those that are also multiples of 5, every
	 * free predator gains 0.1 to 0.31 speed.
	 */
	private void CreateNewPredator() {
		int iStartX;
		int i;
		SetPredatorMode();
		if (this.mTimeCount % mPredatorInterval == 0) {
			if ((this.mTimeCount % 5) == 0) {
				for (i = 0; i < mPredator.size(); i++) {
					mPredator.get(i).setV(mPredator.get(i).getV() + (Math.random() * 0.21 + 0.1));
				}
			}

			// A Hinder spawn builds one cluster of the chosen kind with its predators parked
			// off-screen and skips the rest; without mCanNewPredator, Hinder falls through to the
			// plain top-up below.
			if (mGameMode == GameMode.Hinder && mCanNewPredator) {
				ArrayList<SnakeHead2> PredatorTmp = new ArrayList<SnakeHead2>();
				ArrayList<ItemBall> ItemBallTmp = new ArrayList<ItemBall>();

				this.mClusterIndex = getClusterIndex();
				for (i = 0; i < ClusterObj.mPredatorNum[mClusterIndex]; i++) {
					PredatorTmp.add(NewClusterPredator(-100, -100, 0, 0, 1f, 1f));
				}
				ClusterObj ClusterObjTmp = new ClusterObj(mClusterIndex + 1, -(CAMERA_WIDTH / 4), CAMERA_HEIGHT / 2, PredatorTmp, ItemBallTmp);

				mClusterObj.add(ClusterObjTmp);
				return;
			}

			if (mGameMode == GameMode.Hero) {
				// In Hero mode, 20% gives a column of predators every 55 px from one side, 10% a
				// larger, faster kind-2 predator aimed at the escort when mKind[1] is at least 2,
				// and otherwise mPredatorNum predators from a random spot on one side. The right
				// side is possible only when mKind[1] is 3, with 50% odds.
				float mRandomValue = (float) (Math.random() * 100);
				if (mRandomValue < 20) {
					if (Math.random() * 100 < 50 && mStageInfoData.mKind[1] == 3) {
						for (int pY = CAMERA_TOP; pY + 55 < CAMERA_HEIGHT + CAMERA_TOP; pY += 55) {
							NewPredator(CAMERA_WIDTH + CAMERA_LEFT, pY, CAMERA_LEFT + CAMERA_WIDTH - CAMERA_WIDTH / 4, pY, 1, 1f, 0);
						}
					} else {
						for (int pY = CAMERA_TOP; pY + 55 < CAMERA_HEIGHT + CAMERA_TOP; pY += 55) {
							NewPredator(CAMERA_LEFT, pY, CAMERA_LEFT + CAMERA_WIDTH / 4, pY, 1, 1f, 0);
						}
					}
				} else if (mRandomValue < 30 && mStageInfoData.mKind[1] >= 2) {
					if (Math.random() * 100 < 50 && mStageInfoData.mKind[1] == 3) {
						NewPredator(CAMERA_WIDTH + CAMERA_LEFT, (float) (Math.random() * (CAMERA_TOP + CAMERA_HEIGHT)), (int) mPreyMember.getX(), (int) mPreyMember.getY(), 1.5f, 2f, 2);
					} else {
						NewPredator(CAMERA_LEFT, (float) (Math.random() * (CAMERA_TOP + CAMERA_HEIGHT)), (int) mPreyMember.getX(), (int) mPreyMember.getY(), 1.5f, 2f, 2);
					}
				} else {
					if (Math.random() * 100 < 50 && mStageInfoData.mKind[1] == 3) {
						for (i = 0; i < mPredatorNum; i++) {
							iStartX = CAMERA_LEFT + CAMERA_WIDTH;
							NewPredator(iStartX - (float) (Math.random() * 250), (float) (Math.random() * (CAMERA_TOP + CAMERA_HEIGHT)), 0, 0, 1, 1f, 0);
						}
					} else {
						for (i = 0; i < mPredatorNum; i++) {
							NewPredator((float) (Math.random() * 250), (float) (Math.random() * (CAMERA_TOP + CAMERA_HEIGHT)), 0, 0, 1, 1f, 0);
						}
					}
				}

			} else if (Math.random() * 100 < mSuperPredatorProbability) {

				if (Math.random() * 100 <= 50) {
					double dAngle = 0;
					// Angles 0, 0.66, up to 5.94 place 10 predators on a circle of radius 200
					// around the prey.
					for (dAngle = 0; dAngle < 6; dAngle += 0.66) {
						final Point point = Circle(mPrey.getX(), mPrey.getY(), 200, dAngle);
						NewPredator(point.x, point.y, 0, 0, 1, 1f, 0);
					}
				} else {
					int iMaxWidth = 150;

					// With the default bounds this gives 7 columns and 4 rows, each crossing in
					// both directions: 22 predators.
					for (int pX = CAMERA_LEFT; pX < CAMERA_LEFT + CAMERA_WIDTH; pX += iMaxWidth) {
						NewPredator(pX, CAMERA_TOP, pX, CAMERA_TOP + CAMERA_HEIGHT, 1, 1f, 0);
						NewPredator(pX, CAMERA_TOP + CAMERA_HEIGHT, pX, CAMERA_TOP, 1, 1f, 0);
					}

					for (int pY = CAMERA_TOP; pY < CAMERA_TOP + CAMERA_HEIGHT; pY += iMaxWidth) {
						NewPredator(CAMERA_LEFT, pY, CAMERA_LEFT + CAMERA_WIDTH, pY, 1, 1f, 0);
						NewPredator(CAMERA_LEFT + CAMERA_WIDTH, pY, CAMERA_LEFT, pY, 1, 1f, 0);
					}
				}
			} else {

				// The plain wave passes zero position and target to SetPredator for each new
				// predator.
				for (i = 0; i < mPredatorNum; i++) {
					NewPredator(0, 0, 0, 0, 1, 1f, 0);
				}
			}
		}

	}

	/**
	 * Draws random indexes until one has its flag set in mHinderKind, so at least one flag must be
	 * set for it to return.
	 */
	private int getClusterIndex() {
		int iIndex = (int) (Math.random() * this.mHinderKind.length);
		while (this.mHinderKind[iIndex] == 0) {
			iIndex = (int) (Math.random() * this.mHinderKind.length);
		}

		return iIndex;
	}

	/**
	 * Returns the point at angle 1 - _t radians and distance pR from (pX, pY), rounded; for
	 * example, _t = 1 gives (pX + pR, pY).
	 */
	private Point Circle(float pX, float pY, float pR, double _t) {
		final Point point = new Point();

		point.x = (int) (pX + (Math.round(pR * Math.cos(1 - _t))));
		point.y = (int) (pY + (Math.round(pR * Math.sin(1 - _t))));
		return point;
	}
}
