/*
 * Converts an int to four big-endian bytes; for example, 0x01020304 becomes 1, 2, 3, 4.
 */
package com.mob.imsdk.thread;

public class ByteUtils {

	public static byte[] toBytes(int i) {
		byte[] result = new byte[4];

		for (int j = result.length - 1; j > 0; j--) {
			result[j] = (byte) i;
			i >>>= 8;
		}
		result[0] = (byte) i;
		return result;
	}

}
