/*
 * Pair of short x and y values filled by ScaleProcess.Load.
 */
package com.lorralor.andengine.graphics;

class Scale {
	short 						 mX;
	short 						 mY;	
}
