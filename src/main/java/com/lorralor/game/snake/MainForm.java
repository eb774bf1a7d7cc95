/*
 * Hosts the game as an AndEngine activity. onLoadEngine builds a landscape 1024 by 600 camera and
 * engine, sets up the environment, texture and An2 data singletons, and registers the scenes with
 * one SceneManager. The loading, pause, resume, key and sensor callbacks then hand off to the
 * manager's current scene, so mSceneMgr must exist before any of them runs. Accelerometer input is
 * switched on in onLoadComplete and reaches only a SnakeObj scene. onUnloadResources releases the
 * three singletons.
 */
package com.lorralor.game.snake;

import android.view.KeyEvent;

import com.lorralor.andengine.GameEnvironment;
import com.lorralor.andengine.SceneManager;
import com.lorralor.andengine.SceneType;
import com.lorralor.andengine.graphics.GameAn2DataManager;
import com.lorralor.andengine.graphics.GameTextureManager;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.SensorDelay;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.AccelerometerSensorOptions;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MainForm extends BaseGameActivity implements
		IAccelerometerListener {

	/*** Display ***/
	public static int CAMERA_WIDTH = 1024;
	public static int CAMERA_HEIGHT = 600;
	
	public static String CUR_SCORE = "CurScore";
	public static String SCORE_INFO = "ScoreInfo";
	
	public static String NEXT_SCENE = "NextScene";
	
	public static String SERVER_RANKING = "ServerRank";

	/*** Engine ***/
	private Camera mCamera;
	private Engine mEngine;
		
	private SceneManager mSceneMgr;
	
	private FPSLogger mFpsLogger;
	
	/**
	 * Rounds pLength up to the next power of two in the table: 300 gives 512, 8 gives 8, and
	 * anything at or below 1 gives 1.
	 */
	public int CalMemLength(int pLength) {
		int[] cLength = new int[] { 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024 };
		// Starts at the largest entry so that lengths above 1024 are clamped to 1024 rather than
		// left unmatched.
		int iIndex = cLength[cLength.length - 1];
		for (int i = 0; i < cLength.length; i++) {
			if (pLength <= cLength[i]) {
				iIndex = cLength[i];
				break;
			}
		}
		return iIndex;
	}
	
	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The ratio policy keeps the 1024:600 shape on any screen size. Music support must be on
		// because MainFormScene builds its music through the engine's music manager.
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true).setNeedsMusic(true);
		// Touch handlers then run on the engine's update thread, the same thread that advances
		// scene timers and entities.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		mEngine = new Engine(engineOptions);
		/*** Setup game environment ***/
		GameEnvironment.Instance().init(this);

		// The current score is seeded with -1 before any scene runs.
		GameEnvironment.Instance().putInt(CUR_SCORE, -1);

		/*** Setup Texture Manager ***/
		GameTextureManager.Instance().init(this, this.mEngine);

		/*** Create SceneManager ***/
		mSceneMgr = new SceneManager(this);

		/*** Resources Load ***/
		GameAn2DataManager.Instance().init(this);

		/*** Register scenes ***/
		// Loading Scene
		mSceneMgr.addScene(new LoadingScene(mSceneMgr), SceneType.LOADING);

		mSceneMgr.addScene(new MainFormScene(mSceneMgr));

		mSceneMgr.addScene(new SnakeObj(mSceneMgr));
		mSceneMgr.addScene(new SelectLevelScene(mSceneMgr));
		mSceneMgr.addScene(new SelectStageScene(mSceneMgr));
		mSceneMgr.addScene(new SelfRank(mSceneMgr));
		mSceneMgr.addScene(new GameInfoScene(mSceneMgr));
		
		// Only LoadingScene and LogoScene carry a SceneType; the other scenes are registered with
		// none.
		mSceneMgr.addScene(new LogoScene(mSceneMgr), SceneType.MAIN);
		
		return this.mEngine;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		if (mSceneMgr.getCurScene() != null) {
			// The exact class is compared, so only a SnakeObj itself, not a subclass, gets the
			// readings.
			if (mSceneMgr.getCurScene().getClass() == SnakeObj.class) {
				((SnakeObj) mSceneMgr.getCurScene()).setAccelerometerChanged(pAccelerometerData);
			}
		}
	}

	@Override
	public void onLoadResources() {
		if (mSceneMgr.getCurScene() != null) {
			// The loaded flag keeps a scene's resources from being loaded a second time when this
			// callback runs again.
			if (!mSceneMgr.getCurScene().isResourceLoaded()) {
				mSceneMgr.getCurScene().loadResources();
			}
		}
	}

	@Override
	public Scene onLoadScene() {
		/** register FPS logger **/
		if (this.mFpsLogger == null) {
			this.mFpsLogger = new FPSLogger();
			this.mEngine.registerUpdateHandler(this.mFpsLogger);
		}

		/** Load Scene **/
		if (mSceneMgr.getCurScene() != null) {
			if (!mSceneMgr.getCurScene().isSceneLoaded()) {
				mSceneMgr.getCurScene().loadScene();
			}
		}

		// This may return null when the manager has no current scene.
		return mSceneMgr.getCurScene();
	}

	@Override
	public void onLoadComplete() {
		/** Load Complete **/
		if (mSceneMgr.getCurScene() != null) {
			mSceneMgr.getCurScene().loadComplete();
		}
		// The sensor is enabled only after the current scene has completed loading, with this
		// activity as the listener.
		enableAccelerometerSensor(MainForm.this, new AccelerometerSensorOptions(SensorDelay.GAME));
	}

	@Override
	public void onGamePaused() {
		if (mSceneMgr.getCurScene() != null) {
			mSceneMgr.getCurScene().onGamePaused();
		}
	}

	@Override
	public void onGameResumed() {
		if (mSceneMgr.getCurScene() != null) {
			mSceneMgr.getCurScene().onGameResumed();
		}
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		this.setContentView(R.layout.main);

		// mEngine comes from onLoadEngine, which the base activity runs before this method, so the
		// renderer can be attached here.
		this.mRenderSurfaceView = (RenderSurfaceView) this
				.findViewById(R.id.xml_rendersurfaceview);
		
		// Passing false asks for a configuration without a depth buffer.
		mRenderSurfaceView.setEGLConfigChooser(false);
		mRenderSurfaceView.setRenderer(this.mEngine);
		
		AdView adView = (AdView)this.findViewById(R.id.ad);
		AdRequest adq = new AdRequest();
		// Test mode is off, so live ads are requested.
		adq.setTesting(false);
		adView.loadAd(adq);
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Keys go to the current scene only for these four classes. LoadingScene swallows keys by
		// returning false without calling the base handler. Any other scene, or no scene, falls
		// back to the activity's default handling.
		if (mSceneMgr.getCurScene() != null
				&& (mSceneMgr.getCurScene().getClass() == SnakeObj.class
						|| mSceneMgr.getCurScene().getClass() == SelectStageScene.class
						|| mSceneMgr.getCurScene().getClass() == SelectLevelScene.class
						|| mSceneMgr.getCurScene().getClass() == GameInfoScene.class)) {
			return mSceneMgr.getCurScene().onKeyDown(pKeyCode, pEvent);
		} else if (mSceneMgr.getCurScene() != null && mSceneMgr.getCurScene().getClass() == LoadingScene.class){
			return false;
		}
		else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	public void onUnloadResources() {
		// The base unload runs first, then the three singletons set up in onLoadEngine are
		// released.
		super.onUnloadResources();

		GameEnvironment.Instance().release();
		GameTextureManager.Instance().release();
		GameAn2DataManager.Instance().release();
	}
}
