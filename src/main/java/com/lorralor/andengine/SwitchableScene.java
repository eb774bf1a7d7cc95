/*
 * Base scene for SceneManager. It holds the resource and scene loaded flags that the manager's
 * loading handler polls, empty lifecycle and input hooks for subclasses, and switchScene shortcuts
 * that forward to the manager. Attach and detach calls are queued onto the update thread through
 * the activity, so they take effect later, while their return values are decided at call time.
 */
package com.lorralor.andengine;

import android.view.KeyEvent;

import com.lorralor.andengine.graphics.GameTextureManager;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SwitchableScene extends Scene {

	protected final SceneManager mSceneMgr;
	protected final BaseGameActivity mContext;

	protected String Lang;

	public SwitchableScene(int pLayerCount, SceneManager mgr) {
		super(pLayerCount);
		mSceneMgr = mgr;
		mContext = mgr.getContext();
		// Language code of the device locale when the scene is built, such as en.
		Lang = mgr.getContext().getResources().getConfiguration().locale.getLanguage();
	}

	private boolean mResourceLoaded;
	private boolean mSceneLoaded;

	/**
	 * An override must set the flag or call super, because the loading handler repeats
	 * loadResources every delay period until isResourceLoaded is true.
	 */
	public void loadResources() {
		GameTextureManager.Instance().LoginTexture();
		mResourceLoaded = true;
	}

	public void loadScene() {

		mSceneLoaded = true;
	}

	public void loadComplete() {
		
	}

	public void unloadResources() {

	}

	/**
	 * Neither unload hook clears the loaded flags, so a later loading-screen switch back here
	 * skips reloading and only waits out the delays.
	 */
	public void unloadScene() {

	}

	public void switchScene(
			final Class<? extends SwitchableScene> pSceneClass) {
		// With isUserLoadingScene false the manager switches directly, so the delay of 1 s goes
		// unused.
		switchScene(pSceneClass, false, 1);
	}

	public void switchScene(
			final Class<? extends SwitchableScene> pSceneClass,
			boolean isUserLoadingScene) {
		switchScene(pSceneClass, isUserLoadingScene, 1);
	}

	public void switchScene(
			final Class<? extends SwitchableScene> pSceneClass,
			boolean isUserLoadingScene, float aDelayTime) {
		mSceneMgr.switchScene(pSceneClass, isUserLoadingScene, aDelayTime);
	}

	public void onGamePaused() {

	}

	public void onGameResumed() {

	}

	public void onSwitchScene() {

	}

	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		return false;
	}

	public void onAccelerometerChanged(
			final AccelerometerData pAccelerometerData) {

	}

	public boolean isResourceLoaded() {
		return mResourceLoaded;
	}

	public void setResourceLoaded(boolean mResourceLoaded) {
		this.mResourceLoaded = mResourceLoaded;
	}

	public boolean isSceneLoaded() {
		return mSceneLoaded;
	}

	public void setSceneLoaded(boolean mSceneLoaded) {
		this.mSceneLoaded = mSceneLoaded;
	}

	/**
	 * Returns true at once whether or not pEntity is a child, because the removal runs on a later
	 * update.
	 */
	@Override
	public boolean detachChild(final IEntity pEntity) {

		mContext.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				SwitchableScene.super.detachChild(pEntity);

			}
		});

		return true;
	}

	@Override
	public IEntity detachChild(final IEntityMatcher pEntityMatcher) {

		mContext.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				SwitchableScene.super.detachChild(pEntityMatcher);

			}
		});

		// findChild runs before the queued detach, so this returns the entity about to be removed,
		// or null.
		return this.findChild(pEntityMatcher);
	}

	@Override
	public void detachChildren() {

		mContext.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				SwitchableScene.super.detachChildren();

			}
		});

	}

	@Override
	public boolean detachChildren(final IEntityMatcher pEntityMatcher) {

		mContext.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				SwitchableScene.super.detachChildren(pEntityMatcher);

			}
		});

		return true;
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		// mContext is final but still unset while the superclass constructor runs, so an attach
		// made then happens directly.
		if (mContext != null) {
			mContext.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					SwitchableScene.super.attachChild(pEntity);

				}
			});
		} else {
			super.attachChild(pEntity);
		}

	}

}
