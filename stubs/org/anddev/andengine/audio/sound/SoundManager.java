package org.anddev.andengine.audio.sound;

/**
 * Stand-in for AndEngine's SoundManager: the master volume of all sounds.
 */
public class SoundManager {

	private float mMasterVolume = 1;

	public float getMasterVolume() {
		return mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		mMasterVolume = pMasterVolume;
	}
}
