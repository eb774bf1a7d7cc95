/*
 * One ARGB color, kept in shorts so each unsigned value from 0 to 255 fits.
 */
package com.lorralor.andengine.graphics;

class ColorVary {
	short mAlpha;
	short mRed;
	short mGreen;
	short mBlue;
}
