/*
 * Reads a movement record: start and end points, two int values, a kind byte and 25 bytes into
 * mtmp. That makes 50 bytes in the buffer's byte order.
 */
package com.lorralor.andengine.graphics;

import android.graphics.Point;

import java.nio.ByteBuffer;

class MoveProcess {

	Point 						 mStart = new Point();
	Point 						 mEnding = new Point();
	int 						 mValue1;	
	int 						 mValue2;
	byte 						 mKind;
	byte mtmp[] = new byte[25];

	public void Load(ByteBuffer aBuf)
	{
	   mStart.x=aBuf.getInt();
	   mStart.y=aBuf.getInt();
	   mEnding.x=aBuf.getInt();
	   mEnding.y=aBuf.getInt();
	   mValue1=aBuf.getInt();
	   mValue2=aBuf.getInt();
	   mKind=aBuf.get();
	   aBuf.get(this.mtmp);
	}
}
