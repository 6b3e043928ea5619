package com.lormetix.edulearnaid.utils;

/**
 * Hex text of bytes for logs: {0x55, 0xAA} gives "55AA".
 */
public class HexString {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits a negative byte brings: 0xAA is -86, >> 4 gives -6, and
            // & 0x0F gives 10, "A". An empty array gives "".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
