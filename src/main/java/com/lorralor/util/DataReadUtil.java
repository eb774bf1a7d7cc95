package com.lorralor.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the unsigned and fixed-length fields of a server message, in the buffer's byte order.
 */
public class DataReadUtil {

	public static short readUnsignedByte(ByteBuffer buf) {
		return (short) (buf.get() & 0xff);
	}

	public static long readUnsignedInteger(ByteBuffer buf) {
		return buf.getInt() & 0xffffffffL;
	}

	/**
	 * The next aLength bytes as UTF-8 text.
	 */
	public static String readFixedBytesString(ByteBuffer buf, int aLength) {
		byte[] bytes = new byte[aLength];
		buf.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
