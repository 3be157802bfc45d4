package com.dratavex.wlaa.utils;

/**
 * Hex text of the Bluetooth frames: bytes to lowercase hex and back, the checksum, and ASCII as hex.
 */
public class StringUtils {

    /**
     * Bytes to lowercase hex text: {0xd6, 0xc8} gives "d6c8".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Hex text (even length, either case) to bytes.
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * The frame checksum: the sum of all bytes of the hex frame so far, mod 256, as two lowercase
     * hex digits. "d6c8d6c80001000f" gives "4c".
     */
    public static String makeChecksum(String hex) {
        int sum = 0;
        for (byte b : hexStringToBytes(hex)) {
            sum += b & 0xff;
        }
        return String.format("%02x", sum % 256);
    }

    /**
     * Each character's ASCII code as two hex digits: "A1" gives "4131".
     */
    public static String StringToAsciiString(String text) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            hex.append(String.format("%02x", (int) text.charAt(i)));
        }
        return hex.toString();
    }
}
