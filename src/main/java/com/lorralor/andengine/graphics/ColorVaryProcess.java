/*
 * Reads a color-change effect payload. It holds the start and end colors as four unsigned bytes
 * each, in alpha, red, green, blue order, then a kind byte and 41 more bytes kept in mtmp, 50
 * bytes in all. An2Obj builds its color and alpha modifiers from this data.
 */
package com.lorralor.andengine.graphics;

import java.nio.ByteBuffer;

class ColorVaryProcess {
	ColorVary mStart = new ColorVary();
	ColorVary mEnding = new ColorVary();
	byte mKind;
	byte[] mtmp = new byte[41];
	
	public void Load(ByteBuffer aBuf){
		// Masking keeps bytes above 127 positive, so 0xC8 reads as 200, not −56.
		this.mStart.mAlpha = (short) (aBuf.get() & 0x00ff);  

		this.mStart.mRed = (short) (aBuf.get() & 0x00ff);  

		this.mStart.mGreen = (short) (aBuf.get() & 0x00ff);  
		
		this.mStart.mBlue = (short) (aBuf.get() & 0x00ff);  
	
		this.mEnding.mAlpha = (short) (aBuf.get() & 0x00ff);  

		this.mEnding.mRed = (short) (aBuf.get() & 0x00ff);  
		
		this.mEnding.mGreen = (short) (aBuf.get() & 0x00ff);  
		
		this.mEnding.mBlue = (short) (aBuf.get() & 0x00ff);  

		this.mKind = aBuf.get();  
		
		aBuf.get(this.mtmp);  
	}
}
