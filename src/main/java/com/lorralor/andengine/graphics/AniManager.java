/*
 * Holds an engine and an Android context, and declares a method that maps an animation name to an
 * AnimatedSprite.
 */
package com.lorralor.andengine.graphics;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class AniManager {
	private Engine mEngine;
	private Context mContext;
	
	public AnimatedSprite createAnimatedSprite(String aniName) {
		return null;
	}
	
}
