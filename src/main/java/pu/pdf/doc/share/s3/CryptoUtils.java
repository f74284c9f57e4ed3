/*
 * Hash, HMAC and hex helpers for S3 upload signing: MD5 over a file, SHA-256 over text or bytes,
 * HMAC-SHA256 with a byte key, and lowercase hex output. Lombok's SneakyThrows lets checked
 * exceptions propagate without being declared.
 */
package pu.pdf.doc.share.s3;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

class CryptoUtils {

    @SneakyThrows
    static byte[] md5File(File file) {

        // Reads the file in 16 KB blocks so a large file is digested without loading it whole. The
        // raw 16-byte MD5 result is returned.
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);

            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[16384];
                int count = 0;
                while ((count = bis.read(buffer, 0, buffer.length)) != -1) {
                    md.update(buffer, 0, count);
                }
                return md.digest();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }

        } finally {
            // If opening the file throws, bis is still null. The NullPointerException from close
            // is swallowed here, so the original error propagates.
            try {
                bis.close();
            } catch (Exception e) {
            }
        }
    }

    @SneakyThrows
    static byte[] sha256(String text) {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-256");
        // The text is encoded as UTF-8 before hashing, so the digest matches one computed over the
        // same string's UTF-8 bytes elsewhere.
        md.update(text.getBytes("UTF-8"));
        return md.digest();
    }

    @SneakyThrows
    static byte[] sha256Bytes(byte[] data) {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-256");
        md.update(data);
        return md.digest();
    }

    /**
     * Computes the HMAC-SHA256 of the UTF-8 bytes of the data with the
     * specified key.
     *
     */
    @SneakyThrows
    public static byte[] hmacSha256(String data, byte[] key) {
        return hmacSha256Bytes(data.getBytes("UTF-8"), key);
    }

    /**
     * Computes the HMAC-SHA256 of the data with the specified key.
     *
     */
    @SneakyThrows
    public static byte[] hmacSha256Bytes(byte[] data, byte[] key) {
        Mac mac;
        mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    /**
     * Converts byte data to a Hex-encoded string, or null for empty data.
     *
     */
    static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder("");
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                // Masking with 0xFF maps a signed byte to 0..255, so -1 gives ff. Values below 16
                // give one digit and get a leading zero, so 10 becomes 0a.
                String hex = Integer.toHexString(data[i] & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        }
        return null;
    }
}
