/*
 * Holds one show package: the sprite it uses, its frame range and offset, and up to four effects
 * with one process per effect kind. Load reads only the fixed record, which ends with the effect
 * count. An2Data then reads the effect headers and payloads that follow it.
 */
package com.lorralor.andengine.graphics;

import android.graphics.Point;

import java.nio.ByteBuffer;

class AniShowPackage {
	int mNowPrio;
	short mNowTheta;
	int mNowColor;
	short mNowXScale;
	short mNowYScale;
	FrameSpiInfo mframeSpiInfo = new FrameSpiInfo();
	/**
	 * Four slots, filled by An2Data up to mEffectNum.
	 */
	EffectHeader mEffect[] = new EffectHeader[4];
	MoveProcess mMove = new MoveProcess();
	ScaleProcess mScale = new ScaleProcess();
	RotateProcess mRotate = new RotateProcess();
	ColorVaryProcess mColorVary = new ColorVaryProcess();
	Point mNowPos = new Point();
	
	public void Load(ByteBuffer aBuf){
		this.mframeSpiInfo.mSpiIndex = aBuf.getInt();

		this.mframeSpiInfo.mStartFrame = aBuf.getInt();
		
		this.mframeSpiInfo.mShowFrame = aBuf.getInt(); 
		
		this.mframeSpiInfo.mEndFrame = aBuf.getInt(); 
		
		this.mframeSpiInfo.mSpendFrame = aBuf.getInt(); 
		
		this.mframeSpiInfo.mPriority = aBuf.getShort();
		
		this.mframeSpiInfo.mChangePriority = aBuf.getShort();
		
		this.mframeSpiInfo.mPos.x = aBuf.getInt();
			
		this.mframeSpiInfo.mPos.y = aBuf.getInt();
		
		this.mframeSpiInfo.mColorModule = aBuf.get();
		
		this.mframeSpiInfo.mFixPos.x = aBuf.getShort();
			
		this.mframeSpiInfo.mFixPos.y = aBuf.getShort();
		
		// Read as a signed byte and used as the number of effect records that follow.
		this.mframeSpiInfo.mEffectNum = aBuf.get();
		
		aBuf.get(this.mframeSpiInfo.mtmp);
	}
}
