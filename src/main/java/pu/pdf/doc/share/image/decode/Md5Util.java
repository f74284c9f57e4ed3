/*
 * Produces MD5-based hexadecimal strings, for text such as image URLs and for file contents. Text
 * hashing reuses one MessageDigest created at class load and falls back to String.hashCode when
 * that digest is unavailable. File hashing creates its own digest on each call and reads the file
 * in 1024-byte chunks. Empty input yields an empty string.
 */
package pu.pdf.doc.share.image.decode;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * Shared by all md5Text calls; it stays null if MD5 is unavailable, and md5Text checks for
     * that before using it.
     */
    private static MessageDigest digest;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将字节转成16进制字符串
     *
     * @param bytes
     */
    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff turns negative bytes into 0..255, and the padding below keeps each
            // byte at two digits; for example, byte 0x0A gives "a", which becomes "0a".
            String s = Integer.toHexString(0xff & bytes[i]);
            if (s.length() == 1) {
                builder.append('0');
            }
            builder.append(s);
        }
        return builder.toString();
    }

    /**
     * 对文件内容做md5
     *
     * @param filePath
     */
    public static String md5File(String filePath) {
        String value = null;
        // An empty path returns "", while read errors below return null, so the two outcomes stay
        // distinguishable.
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        File file = new File(filePath);
        // Directories and missing paths also return "".
        if (file.exists() && file.isFile()) {
            byte[] buffer = new byte[1024];
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream input = new FileInputStream(file);
                int len = 0;
                while ((len = input.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                input.close();
                // Signum 1 makes the digest bytes read as a positive number before they are
                // converted to base 16.
                BigInteger bigInt = new BigInteger(1, digest.digest());
                value = bigInt.toString(16);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            value = "";
        }
        return value;
    }

    /**
     * image url 转成 md5字符串
     */
    public static String md5Text(String imgUrl) {
        if (imgUrl != null && imgUrl.length() >= 1) {

            // Without MD5 the key becomes the decimal hashCode, so keys from the two paths differ
            // in format.
            if (digest == null) {
                return String.valueOf(imgUrl.hashCode());
            }
            digest.update(imgUrl.getBytes());
            // digest() also resets the shared digest, so the next call starts from a clean state.
            return toHex(digest.digest());
        }
        return "";
    }
}
