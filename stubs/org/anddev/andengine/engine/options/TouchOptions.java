package org.anddev.andengine.engine.options;

/**
 * Stand-in for AndEngine's TouchOptions: whether touches wait for the next update.
 */
public class TouchOptions {

	private boolean mRunOnUpdateThread;

	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		mRunOnUpdateThread = pRunOnUpdateThread;
		return this;
	}

	public boolean isRunOnUpdateThread() {
		return mRunOnUpdateThread;
	}
}
