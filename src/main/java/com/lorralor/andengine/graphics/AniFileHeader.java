package com.lorralor.andengine.graphics;

import java.nio.ByteBuffer;

/**
 * Field order matches the file header: 2 + 4×4 + 1 + 4 + 4 + 20 = 47 bytes, little-endian.
 */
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
		this.mVer = (short) aBuf.getShort();
		
		this.mTotalFrame = (int) aBuf.getInt(); 
		
		this.mFrameSpeed = (int) aBuf.getInt(); 
		
		this.mTotalSpiNum = (int) aBuf.getInt(); 
	
		this.mTotalFrameInfoNum = (int) aBuf.getInt(); 
		
		this.mAniKind = (byte) aBuf.get(); 
		
		this.mTotalImgSize = (int) aBuf.getInt(); 
		
		this.mTotalDynamicSize = (int) aBuf.getInt(); 
		
		aBuf.get(this.mTitleTemp);
	}
}
