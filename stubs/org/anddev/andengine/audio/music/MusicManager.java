package org.anddev.andengine.audio.music;

/**
 * Stand-in for AndEngine's MusicManager: the master volume of all music.
 */
public class MusicManager {

	private float mMasterVolume = 1;

	public float getMasterVolume() {
		return mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		mMasterVolume = pMasterVolume;
	}
}
