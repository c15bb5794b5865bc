/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters. getBytes uses the platform
 * default charset. Null input or any failure prints the stack trace and returns null.
 */
package com.xg.appupdate.util;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String string) {
        byte[] hash;
        String s = null;
        try {
            hash = string.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(hash);
            s = toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Each byte gives two digits, high nibble first; masking with 0x0f undoes sign extension, so
     * byte 0xA3 becomes "a3".
     */
    static String toHex(byte[] bytes) {
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] ret = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            ret[i * 2] = hexDigits[(bytes[i] >>> 4) & 0x0f];
            ret[i * 2 + 1] = hexDigits[bytes[i] & 0x0f];
        }
        return new String(ret);
    }
}
