package com.google.ads;

/**
 * Stand-in for the ad SDK's AdRequest: a request that asks for nothing, since no ad is served.
 */
public class AdRequest {

	private boolean mTesting;

	public void setTesting(final boolean pTesting) {
		mTesting = pTesting;
	}
}
