// Stand-in for the card reader SDK's com.mf.mpos.util.Misc (hex helpers).
package com.mf.mpos.util;

public class Misc {

    /**
     * Hex text to bytes, e.g. "0A1B" to {0x0A, 0x1B}.
     */
    public static byte[] asc2hex(String hexText) {
        return asc2hex(hexText, hexText.length(), 0);
    }

    /**
     * Hex digits among the first len characters to bytes; other characters (such as the ':' of a
     * Bluetooth address) are skipped and an odd last digit is padded with 0. flag is not used by
     * the stand-in.
     */
    public static byte[] asc2hex(String text, int len, int flag) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < Math.min(len, text.length()); i++) {
            if (Character.digit(text.charAt(i), 16) >= 0) {
                digits.append(text.charAt(i));
            }
        }
        if (digits.length() % 2 != 0) {
            digits.append('0');
        }
        byte[] result = new byte[digits.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * Bytes to upper-case hex text.
     */
    public static String hex2asc(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
