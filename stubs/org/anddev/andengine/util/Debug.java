package org.anddev.andengine.util;

import android.util.Log;

/**
 * Stand-in for AndEngine's Debug: writes errors to the Android log.
 */
public class Debug {

	public static void e(final Throwable pThrowable) {
		Log.e("AndEngine", "Error", pThrowable);
	}
}
