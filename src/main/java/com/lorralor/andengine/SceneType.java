/*
 * Roles for SceneManager.addScene: MAIN sets current, LOADING the loading screen, NORMAL only
 * registers.
 */
package com.lorralor.andengine;

public enum SceneType {
	MAIN,
	LOADING,
	NORMAL
}
