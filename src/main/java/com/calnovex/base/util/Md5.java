/*
 * digestString turns a string into a 32-character uppercase hex string. reset sets the four state
 * words and zeroes the two count words, update receives the text bytes, and finishDigest passes
 * padding and the encoded count to update. encodeLongs then writes the state into 16 digest bytes
 * that toHex renders. Instances keep their arrays between calls, so one instance should serve one
 * call at a time, and hash uses a fresh instance for each call.
 */
package com.calnovex.base.util;

import android.util.Log;

public class Md5 {
    private long state[];  
    private long count[];
    private byte buffer[];
    private byte digestBytes[];
    public String hexDigest;
    final static char[] HEX_DIGITS = new char[] {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    /**
     * 64 bytes whose first byte has only its top bit set and whose other bytes are zero.
     */
    final static byte[] PADDING;
    
    public Md5() {
        this.state = new long[4];
        this.count = new long[2];
        this.buffer = new byte[64];
        this.digestBytes = new byte[16];
        reset();
    }
    
    public static String toHex(byte b) {
    	final char chars[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    	// The mask after >>>4 is needed because a negative byte sign-extends; for b = -1, (b >>>
    	// 4) & 0xf = 15 and b & 0xf = 15, giving "FF".
    	char str[] = {chars[b >>>4&0xf], chars[b &0xf]};
    	return new String(str);
    }
    
    public static String hash(String text) {
    	Md5 md5 = new Md5();
    	return md5.digestString(text);
    }
    
    private void finishDigest() {
        byte[] bits = new byte[8];
        long[] counts = this.count;
        this.encodeLongs(bits, counts, 8);
        // Byte offset within the current 64-byte block, derived from the bit count in count[0].
        int index = (int)(counts[0] >>> 3) & 63;
        // Pads so that index plus padLength is 56 modulo 64, leaving 8 bytes for the count: index
        // 10 gives 46, index 60 gives 60.
        int padLength = index < 56 ? 56 - index : 120 - index;
        this.update(PADDING, padLength);
        this.update(bits, 8);
        this.encodeLongs(this.digestBytes, this.state, 16);
    }
    
    // Only logs; the input bytes are not processed.
    private void update(byte[] bytes, int length) {
        Log.e("SIDE FIXME", "md5Update");
	}

	/**
	 * Writes the low 32 bits of each long as four bytes, least significant first, so 0x01020304
	 * becomes 04 03 02 01. length must be a multiple of 4, and values must hold length/4 entries.
	 */
	private void encodeLongs(byte[] bytes, long[] values, int length) {
        int byteIndex = 0;
        int longIndex = 0;
        while (byteIndex < length) {
            bytes[byteIndex] = (byte)(values[longIndex] & 255L);
            bytes[byteIndex + 1] = (byte)(255L & values[longIndex] >>> 8);
            bytes[byteIndex + 2] = (byte)(255L & values[longIndex] >>> 16);
            bytes[byteIndex + 3] = (byte)(255L & values[longIndex] >>> 24);
            byteIndex += 4;
            ++longIndex;
        }
    }

    private void reset() {
        this.count[0] = 0;
        this.count[1] = 0;
        this.state[0] = 1732584193L;
        this.state[1] = 4023233417L;
        this.state[2] = 2562383102L;
        this.state[3] = 271733878L;
    }
    
    static {
        byte[] padding = new byte[64];
        padding[0] = -128;
        PADDING = padding;
    }
    
    public String digestString(String text) {
    	this.reset();
    	this.update(text.getBytes(), text.length());
        this.finishDigest();
        // Cleared first so that the bytes from this call replace any earlier result.
        this.hexDigest = "";
        for (int i = 0; i < 16; ++i) {
        	this.hexDigest += toHex(this.digestBytes[i]);
        }
        return this.hexDigest;
    }
 

}
