/*
 * Reads a scale record: start and end Scale pairs as four shorts, a kind byte and 41 bytes into
 * mtmp. That makes 50 bytes, like the move and rotate records.
 */
package com.lorralor.andengine.graphics;

import java.nio.ByteBuffer;

class ScaleProcess {

	Scale 						 mStart=new Scale();
	Scale 						 mEnding=new Scale();
	byte 						 mKind;
	byte mtmp[] = new byte[41];

	public void Load(ByteBuffer aBuf)
	{
		mStart.mX=aBuf.getShort();
		mStart.mY=aBuf.getShort();
		mEnding.mX=aBuf.getShort();
		mEnding.mY=aBuf.getShort();
		mKind=aBuf.get();
		aBuf.get(this.mtmp);
	}

}
