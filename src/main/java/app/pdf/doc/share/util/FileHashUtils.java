/*
 * Computes lowercase hex digests of strings (MD5 of their bytes) and of file contents (MD5 or
 * SHA-1). Every public method goes through one of the two digest overloads, which return an empty
 * string for null text, a missing file, a read error or an unknown algorithm.
 */
package app.pdf.doc.share.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 字符串与文件的摘要 (小写十六进制): MD5、SHA-1; 失败时返回空串
 */
public class FileHashUtils {

    /** 字符串的 MD5 */
    public static String hash(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        return digest("MD5", text);
    }

    /** 文件内容的 MD5 */
    public static String getFileHash(File file) {
        return digest("MD5", file);
    }

    /** 文件内容的 SHA-1 */
    public static String sha1(File file) {
        return digest("SHA-1", file);
    }

    static String digest(String algorithm, String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // Encoding as UTF-8 makes the digest of a string the same on every device, whatever
            // its default charset.
            return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    static String digest(String algorithm, File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // Reads in 8 KB chunks, so a large file is hashed without being loaded whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0 to 255, so -1 prints as "ff", and %02x pads
            // small values, e.g. 10 becomes "0a".
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
