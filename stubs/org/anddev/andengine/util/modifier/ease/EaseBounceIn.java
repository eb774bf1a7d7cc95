package org.anddev.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseBounceIn: the mirror of EaseBounceOut, bouncing before it leaves.
 */
public class EaseBounceIn implements IEaseFunction {

	private static EaseBounceIn INSTANCE;

	public static EaseBounceIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBounceIn();
		}
		return INSTANCE;
	}

	public float getPercentage(final float pPercentageTime) {
		return 1 - EaseBounceOut.bounceOut(1 - pPercentageTime);
	}
}
