package org.anddev.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's IEaseFunction: maps the share of time passed (0 to 1) to the share of
 * the change done.
 */
public interface IEaseFunction {
	float getPercentage(float pPercentageTime);
}
