package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Lower-case hex SHA-512 of merchantId|subMerchantId|clientRefID|salt (null as "").
     */
    public static String sha512(String merchantId, String subMerchantId, String clientRefID, String salt) {
        String text = nz(merchantId) + "|" + nz(subMerchantId) + "|" + nz(clientRefID) + "|" + nz(salt);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 12-character retrieval reference: last digit of the year, day of the year (3), hour (2) and
     * the STAN padded to 6 digits (its last 6 when longer).
     */
    public static String getRefrence(String stan) {
        String padded = "000000" + nz(stan);
        return new SimpleDateFormat("yyDDDHH", Locale.US).format(new Date()).substring(1)
                + padded.substring(padded.length() - 6);
    }

    /**
     * Value (hex) of the first BER-TLV element with this tag in tlvHex, looking inside constructed
     * elements too; "" when the tag is absent or the data is malformed.
     */
    public static String getTagValue(String tag, String tlvHex) {
        if (tag == null || tlvHex == null) {
            return "";
        }
        String data = tlvHex.toUpperCase(Locale.US);
        String wanted = tag.toUpperCase(Locale.US);
        int i = 0;
        try {
            while (i + 4 <= data.length()) {
                int start = i;
                int first = Integer.parseInt(data.substring(i, i + 2), 16);
                i += 2;
                if ((first & 0x1F) == 0x1F) {
                    int next;
                    do {
                        next = Integer.parseInt(data.substring(i, i + 2), 16);
                        i += 2;
                    } while ((next & 0x80) != 0);
                }
                String current = data.substring(start, i);
                int len = Integer.parseInt(data.substring(i, i + 2), 16);
                i += 2;
                if ((len & 0x80) != 0) {
                    int count = len & 0x7F;
                    len = 0;
                    for (int k = 0; k < count; k++) {
                        len = (len << 8) | Integer.parseInt(data.substring(i, i + 2), 16);
                        i += 2;
                    }
                }
                if (current.equals(wanted)) {
                    return data.substring(i, i + len * 2);
                }
                // A constructed element's value is itself TLV: walk into it instead of over it.
                if ((first & 0x20) == 0) {
                    i += len * 2;
                }
            }
        } catch (RuntimeException e) {
            return "";
        }
        return "";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
