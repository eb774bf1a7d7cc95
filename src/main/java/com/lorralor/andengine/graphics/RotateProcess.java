/*
 * Reads a rotation record: start and end shorts, a kind byte and 45 bytes into mtmp, 50 bytes in
 * total.
 */
package com.lorralor.andengine.graphics;

import java.nio.ByteBuffer;

class RotateProcess {

	short 						 mStart;
	short 						 mEnding;
	byte 						 mKind;
	byte mtmp[] = new byte[45];

	public void Load(ByteBuffer aBuf)
	{
		mStart=aBuf.getShort();
		mEnding=aBuf.getShort();
		mKind=aBuf.get();
		aBuf.get(this.mtmp);
	}	
}
