/*
 * Plain holder of per-frame sprite fields with no behavior of its own. The points are created up
 * front, and mtmp is a fixed 50-byte array.
 */
package com.lorralor.andengine.graphics;

import android.graphics.Point;

class FrameSpiInfo {
	
	int							 mEndFrame;
	int 						 mStartFrame;
	int 						 mShowFrame;
	int							 mSpendFrame;//End-Start
	int 						 mSpiIndex;
	byte						 mColorModule;
	short 						 mPriority;      //显示层次
	short 						 mChangePriority;//改变显示层次
	byte		 				 mEffectNum;
    Point 						 mPos=new Point();
	Point 						 mFixPos=new Point();
	byte						 mtmp[]=new byte[50];
		

}
