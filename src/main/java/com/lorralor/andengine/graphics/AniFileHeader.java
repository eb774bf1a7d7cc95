/*
 * Reads the fixed file header: a version, frame count, frame duration in ms, sprite and package
 * counts, a kind byte, two section sizes, and 20 title bytes, 47 bytes in all. The caller sets the
 * byte order, and An2Data uses the two sizes only as zero or nonzero switches.
 */
package com.lorralor.andengine.graphics;

import java.nio.ByteBuffer;

class AniFileHeader {
	short mVer;
	int mTotalFrame;
	int mFrameSpeed;
	int mTotalSpiNum;
	int mTotalFrameInfoNum;
	byte mAniKind;
	int mTotalImgSize;
	int mTotalDynamicSize;
	byte[] mTitleTemp = new byte[20];
	
	public void Load(ByteBuffer aBuf){
		this.mVer = aBuf.getShort();
		
		this.mTotalFrame = aBuf.getInt(); 
		
		this.mFrameSpeed = aBuf.getInt(); 
		
		this.mTotalSpiNum = aBuf.getInt(); 
	
		this.mTotalFrameInfoNum = aBuf.getInt(); 
		
		this.mAniKind = aBuf.get(); 
		
		this.mTotalImgSize = aBuf.getInt(); 
		
		this.mTotalDynamicSize = aBuf.getInt(); 
		
		aBuf.get(this.mTitleTemp);
	}
}
