/*
 * Declares two no-argument hooks, workToDo and onComplete, for implementers.
 */
package com.lorralor.andengine;

public interface IAsyncCallback {
	public void workToDo();
	public void onComplete();
}
