package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's AnimatedSprite: steps through all its tiles, pFrameDurationEach
 * milliseconds each, either for ever or 1 + pLoopCount times before it tells its listener.
 */
public class AnimatedSprite extends TiledSprite {

	private static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long mFrameDuration;
	private long mAnimationMillis;
	private int mLoopCount;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite animate(final long pFrameDurationEach) {
		return animate(pFrameDurationEach, LOOP_CONTINUOUS, null);
	}

	public AnimatedSprite animate(final long pFrameDurationEach, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		mFrameDuration = Math.max(1, pFrameDurationEach);
		mLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mAnimationMillis = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(0);
		return this;
	}

	public void stopAnimation(final int pTileIndex) {
		mAnimationRunning = false;
		setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		// Each update's time is cut to whole milliseconds in this stub, so a 0.0166 s frame adds
		// 16 ms and an update under 1 ms adds nothing; AndEngine counts the time in nanoseconds.
		mAnimationMillis += (long) (pSecondsElapsed * 1000);
		final long frame = mAnimationMillis / mFrameDuration;
		if (mLoopCount != LOOP_CONTINUOUS && frame >= (long) getTileCount() * (mLoopCount + 1)) {
			mAnimationRunning = false;
			setCurrentTileIndex(getTileCount() - 1);
			if (mAnimationListener != null) {
				mAnimationListener.onAnimationEnd(this);
			}
		} else {
			setCurrentTileIndex((int) (frame % getTileCount()));
		}
	}

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
