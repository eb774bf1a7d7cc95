/*
 * One free rectangle of an atlas, given as top-left x and y plus width and height, as kept in
 * ConstTexture's free list.
 */
package com.lorralor.andengine.graphics;

class TexSize
{
	int mX;
	int mY;
	int mW;
	int mH;
	
	public TexSize(int pX,int pY,int pW,int pH)
	{
		mX=pX;
		mY=pY;
		mW=pW;
		mH=pH;		
	}
	
}
