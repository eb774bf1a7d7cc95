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
		this.mSpiIndex = (int) aBuf.getInt(); 
		// A 41-byte name field: a length byte, then the text in the default charset. A zero or
		// negative length leaves mName null.
		byte[] buff = new byte[41];
		aBuf.get(buff);  
		int aLen = (int)buff[0];
		if(aLen > 0)
			this.mName = new String(buff, 1, aLen);
		
		this.mWidth = (int) aBuf.getInt(); 
		this.mHeight = (int) aBuf.getInt();
		this.mPicIndex = (int) aBuf.getInt();
		this.mClipW = (int) aBuf.getInt();
		this.mClipH = (int) aBuf.getInt();
	}
}
