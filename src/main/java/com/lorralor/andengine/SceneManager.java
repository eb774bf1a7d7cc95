/*
 * Keeps one registered scene per concrete class and switches the engine between them on the update
 * thread. A direct switch unloads the current scene, makes the target current, reruns the
 * activity's load callbacks and sets the target on the engine. mIsChangeScene drops any request
 * made while a switch is pending. The loading-screen variant first shows the loading scene, while
 * an update handler loads the target step by step. A current scene must exist, through a MAIN
 * registration or setCurScene, before any switch runs.
 */
package com.lorralor.andengine;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SceneManager {

	private boolean mIsChangeScene;
	private SwitchableScene mLoadingScene;
	private SwitchableScene mCurScene;

	private float mDelayTime;

	private final BaseGameActivity mContext;
	private final Map<Class<? extends SwitchableScene>, SwitchableScene> mScenes = new HashMap<Class<? extends SwitchableScene>, SwitchableScene>();

	public SceneManager(BaseGameActivity aContext) {
		this.mContext = aContext;
	}

	BaseGameActivity getContext() {
		return this.mContext;
	}

	public void switchScene(
			final Class<? extends SwitchableScene> sceneClass,
			boolean isUserLoadingScene, final float aDelayTime) {

		// While a switch is pending, the direct switch ignores the call.
		if (!isUserLoadingScene || mIsChangeScene) {
			switchScene(sceneClass);
			return;
		}

		if (mLoadingScene != null) {
			// Trace with aDelayTime 1 and nothing loaded: after about 1 s comes loadResources and
			// a reset; 1 s later, loadScene and a reset; 1 s later the handler removes itself and
			// switches, about 3 s in all. sceneClass must be registered.
			mDelayTime = aDelayTime;

			mContext.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					mContext.getEngine().registerUpdateHandler(
							new IUpdateHandler() {

								@Override
								public void onUpdate(float pSecondsElapsed) {
									if (mDelayTime <= 0) {
										if (!mScenes.get(sceneClass)
												.isResourceLoaded()) {
											mScenes.get(sceneClass)
													.loadResources();
											mDelayTime = aDelayTime;
										}

										if (!mScenes.get(sceneClass)
												.isSceneLoaded()
												&& mDelayTime <= 0) {
											mScenes.get(sceneClass).loadScene();

											mDelayTime = aDelayTime;
										}

										if (mScenes.get(sceneClass)
												.isResourceLoaded()
												&& mScenes.get(sceneClass)
														.isSceneLoaded()
												&& mDelayTime <= 0) {
											mContext.getEngine()
													.unregisterUpdateHandler(
															this);

											switchScene(sceneClass);

										}

									} else {
										mDelayTime -= pSecondsElapsed;
									}
								}

								@Override
								public void reset() {

								}

							});
				}
			});

			switchScene(mLoadingScene.getClass());
		} else {
			switchScene(sceneClass);
			return;
		}
	}

	public void switchScene(final Class<? extends SwitchableScene> sceneClass) {
		// Unregistered classes are ignored, and nothing is queued.
		if (!mScenes.containsKey(sceneClass) || mIsChangeScene) {
			return;
		}

		mIsChangeScene = true;
		mContext.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				// The scene being left is unloaded before the target becomes current.
				mCurScene.unloadScene();
				mCurScene.unloadResources();

				mCurScene = mScenes.get(sceneClass);

				// These run after mCurScene is replaced, so they see the target as current.
				mContext.onLoadResources();
				mContext.onLoadScene();
				mContext.onLoadComplete();

				mContext.getEngine().setScene(mCurScene);

				mCurScene.onSwitchScene();

				mIsChangeScene = false;

			}
		});
	}

	public void addScene(SwitchableScene aScene) {
		addScene(aScene, SceneType.NORMAL);
	}

	public void addScene(SwitchableScene aScene, SceneType aType) {
		// Keyed by runtime class, so a second instance of that class is ignored even when passed
		// as MAIN.
		if (aScene == null || mScenes.containsKey(aScene.getClass())) {
			return;
		}

		mScenes.put(aScene.getClass(), aScene);

		switch (aType) {
		case MAIN:
			mCurScene = aScene;
			break;
		case LOADING:
			mLoadingScene = aScene;
			break;
		case NORMAL:
		default:
			break;
		}

	}

	public SwitchableScene getScene(Class<? extends SwitchableScene> sceneClass) {
		return mScenes.get(sceneClass);
	}

	public SwitchableScene getCurScene() {
		return mCurScene;
	}

	public void setCurScene(Class<? extends SwitchableScene> sceneClass) {
		if (!mScenes.containsKey(sceneClass)) {
			return;
		}

		// Only moves the pointer: nothing is unloaded, and the engine keeps its scene.
		mCurScene = mScenes.get(sceneClass);
	}
}
