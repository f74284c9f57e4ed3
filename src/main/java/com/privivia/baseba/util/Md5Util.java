/*
 * Hashes String.valueOf(value) as UTF-8 bytes and writes each of the 16 digest bytes as two hex
 * digits, giving 32 characters.
 */
package com.privivia.baseba.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5 of a value's text (lower-case hex); "" for null.
 */
public final class Md5Util {

    private Md5Util() {
    }

    public static String md5(Object value) {
        if (value == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8))) {
                // b & 0xff maps a negative byte into 0..255, so -1 prints "ff".
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Callers cannot tell this "" from the one returned for null.
            return "";
        }
    }
}
