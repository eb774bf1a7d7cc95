package org.anddev.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseBounceOut: reaches the end at once, then settles with bounces of
 * shrinking height.
 */
public class EaseBounceOut implements IEaseFunction {

	private static EaseBounceOut INSTANCE;

	public static EaseBounceOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBounceOut();
		}
		return INSTANCE;
	}

	public float getPercentage(final float pPercentageTime) {
		return bounceOut(pPercentageTime);
	}

	/**
	 * Four parabolic arcs; each one starts where the last landed and rises a quarter as high.
	 */
	static float bounceOut(float t) {
		final float k = 7.5625f;
		if (t < 1 / 2.75f) {
			return k * t * t;
		} else if (t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			return k * t * t + 0.75f;
		} else if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return k * t * t + 0.9375f;
		}
		t -= 2.625f / 2.75f;
		return k * t * t + 0.984375f;
	}
}
