package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import java.util.Locale;

public class ReversalTransaction {

    /**
     * Hex text to bytes; null when the text is null, of odd length or not hex.
     */
    public static byte[] hex2byrte(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            result[i] = (byte) ((high << 4) | low);
        }
        return result;
    }

    /**
     * The issuer's answer for the card's second EMV step, as TLV hex: the ARPC under the tag the
     * server names in arpcVrfTag (91, issuer authentication data, when it names none) followed by
     * 8A "00" (approved; this runs only for response code 000). "" when the ARPC is not hex.
     */
    public static String onlineAuth(String modifiedArpcHex, String arpcVrfTag) {
        byte[] arpc = hex2byrte(modifiedArpcHex);
        if (arpc == null) {
            return "";
        }
        byte[] tag = hex2byrte(arpcVrfTag);
        String tagHex = (tag == null || tag.length == 0) ? "91" : arpcVrfTag;
        return (tagHex + String.format(Locale.US, "%02X", arpc.length) + modifiedArpcHex + "8A023030").toUpperCase(Locale.US);
    }
}
