/*
 * Hashes text to MD5 and hex-encodes the digest by table lookup, two characters per byte, so the
 * 16-byte digest becomes 32 characters.
 */
package com.kakao.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，用于密码和请求签名。
 */
public final class PasswordEncryptor {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private PasswordEncryptor() {
    }

    /**
     * 对 text 的 UTF-8 字节求 MD5，返回 32 位小写十六进制串。
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Bytes are signed, so the shift sign-extends and the mask keeps one nibble. For
                // example, byte 0xA7 (-89) gives (-89 >> 4) & 0x0F = 10, which is "a", then -89 &
                // 0x0F = 7, which is "7".
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 exist on every Java platform, so these checked exceptions are wrapped
            // as unchecked instead of being passed on to callers.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
