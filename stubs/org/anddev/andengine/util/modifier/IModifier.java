package org.anddev.andengine.util.modifier;

/**
 * Stand-in for AndEngine's IModifier: something that changes an item over time.
 */
public interface IModifier<T> {

	/**
	 * Advances by at most pSecondsElapsed and returns the seconds it used.
	 */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();
}
