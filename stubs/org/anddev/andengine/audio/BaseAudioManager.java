package org.anddev.andengine.audio;

/**
 * Stand-in base of AndEngine's music and sound managers: the master volume they share.
 */
public abstract class BaseAudioManager {

	private float mMasterVolume = 1;

	public float getMasterVolume() {
		return mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		mMasterVolume = pMasterVolume;
	}
}
