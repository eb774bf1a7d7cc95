package org.anddev.andengine.audio.music;

/**
 * Stand-in for AndEngine's Music: keeps whether it plays and loops. No audio device is used, so
 * nothing sounds.
 */
public class Music {

	private boolean mPlaying;
	private boolean mLooping;

	Music() {
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void play() {
		mPlaying = true;
	}

	public void resume() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isLooping() {
		return mLooping;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}
}
