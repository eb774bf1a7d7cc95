package org.anddev.andengine.audio.sound;

/**
 * Stand-in for AndEngine's Sound: counts its plays and keeps its volume. Nothing sounds.
 */
public class Sound {

	private int mPlayCount;
	private float mVolume = 1;

	Sound() {
	}

	public void play() {
		mPlayCount++;
	}

	public void stop() {
	}

	public int getPlayCount() {
		return mPlayCount;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}
}
