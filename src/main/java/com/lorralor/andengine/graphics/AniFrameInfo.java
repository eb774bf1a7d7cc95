/*
 * Reads one sprite record: a 1-based index, a name in a 41-byte field, width, height, picture
 * index and clip size, 65 bytes in all.
 */
package com.lorralor.andengine.graphics;

import java.nio.ByteBuffer;

class AniFrameInfo {
	int mSpiIndex;
	String mName;
	int mWidth;
	int mHeight;
	int mPicIndex;
	int mClipW;
	int mClipH;
	
	public void Load(ByteBuffer aBuf){
		this.mSpiIndex = aBuf.getInt(); 
		byte[] buff = new byte[41];
		aBuf.get(buff);  
		// The length byte is signed, so only 1 to 40 fit the field, and 0 or a value read as
		// negative leaves mName null.
		int aLen = buff[0];
		if(aLen > 0)
			this.mName = new String(buff, 1, aLen);
		
		this.mWidth = aBuf.getInt(); 
		this.mHeight = aBuf.getInt();
		this.mPicIndex = aBuf.getInt();
		this.mClipW = aBuf.getInt();
		this.mClipH = aBuf.getInt();
	}
}
