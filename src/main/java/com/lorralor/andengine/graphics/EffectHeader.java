/*
 * Reads an effect header from the buffer's current position: a short version, a byte kind and two
 * ints, 11 bytes, in the buffer's byte order.
 */
package com.lorralor.andengine.graphics;

import java.nio.ByteBuffer;

class EffectHeader {
	
	short 						mVer;
	byte 						mKind;
	int 						mStart;
	int 						mEnding;

	public void Load(ByteBuffer aBuf)
	{
		this.mVer=aBuf.getShort();
		this.mKind=aBuf.get();
		this.mStart=aBuf.getInt();
		this.mEnding=aBuf.getInt();
	}
	
}
