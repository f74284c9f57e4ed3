/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the key held by
 * BaseCipher. Encryption returns Base64 text and decryption expects Base64 text. The constructor
 * fixes the IV as the UTF-8 bytes of the key's first 8 chars. Each call builds a new Cipher,
 * passing the key's UTF-8 bytes through DESKeySpec and SecretKeyFactory.
 */
package pu.pdf.doc.share.database.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class DesCipher extends BaseCipher {

    private final String charset = "UTF-8";
    private IvParameterSpec iv = null;

    DesCipher(String key) {
        super(key);
        // The base class guarantees at least 8 chars, so this substring cannot throw; 8 bytes also
        // matches the DES block size that CBC needs for its IV.
        String ivs = key.substring(0, 8);
        try {
            iv = new IvParameterSpec(ivs.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private Cipher createCipher(boolean encryptOrDecrypt) {
        Cipher result;
        try {
            // Unlike AesCipher, this line names the mode and padding explicitly, so the IV passed
            // to init below is the one used for chaining.
            result = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DESKeySpec reads only the first 8 bytes of the key material, so two keys that differ
            // only after their 8th byte give the same DES key; fewer than 8 bytes would throw
            // InvalidKeyException.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes(charset));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // The factory turns the raw spec into a provider Key object that init accepts for DES.
            Key securekey = keyFactory.generateSecret(desKeySpec);
            result.init(encryptOrDecrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, securekey, iv);
        } catch (Throwable t) {
            throw rethrow(t);
        }
        return result;
    }

    @Override
    protected String doDecrypt(String data) {
        try {
            // A wrong key, a damaged input or bad padding makes doFinal throw; BaseCipher.decrypt
            // then turns that into an empty string.
            byte[] dataBytes = Base64.decode(data.getBytes(charset), Base64.DEFAULT);
            byte[] resultBytes = createCipher(false).doFinal(dataBytes);
            return new String(resultBytes);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected String doEncrypt(String data) {
        try {
            byte[] src = createCipher(true).doFinal(data.getBytes(charset));
            // Base64.DEFAULT adds line breaks to long output and ends it with a newline;
            // doDecrypt's DEFAULT decoding accepts that form.
            return Base64.encodeToString(src, Base64.DEFAULT);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the caught throwable unchanged through an erased cast; the declared return value
        // exists only so callers can write throw rethrow(t).
        throw (T) thrown;
    }
}
