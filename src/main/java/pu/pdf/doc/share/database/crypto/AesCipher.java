/*
 * Encrypts and decrypts strings with AES using the key held by BaseCipher. Encryption returns
 * Base64 text and decryption expects Base64 text. The constructor derives the IV once from the
 * key. Each call then builds a fresh Cipher from the current key field, so changing the key later
 * changes the key bytes but not the IV.
 */
package pu.pdf.doc.share.database.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesCipher extends BaseCipher {

    private final String charset = "UTF-8";
    /**
     * Set once in the constructor; stays null if the UTF-8 lookup fails, and createCipher then
     * passes that null on to init.
     */
    private IvParameterSpec iv = null;

    AesCipher(String key) {
        super(key);
        // BaseCipher has already rejected keys shorter than 8 chars, so substring(0, 8) cannot
        // throw here; the IV is the UTF-8 bytes of the key's first 8 chars.
        String ivs = key.substring(0, 8);
        try {
            iv = new IvParameterSpec(ivs.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new Cipher per call means encrypt and decrypt share no cipher state between calls; any
     * setup failure leaves through rethrow as an unchecked throw.
     */
    private Cipher createCipher(boolean encryptOrDecrypt) {
        Cipher result;
        try {
            SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes(charset), "AES/CBC/PKCS5Padding");
            result = Cipher.getInstance("AES");
            result.init(encryptOrDecrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, sKeySpec, iv);
        } catch (Throwable t) {
            throw rethrow(t);
        }
        return result;
    }

    @Override
    protected String doDecrypt(String data) {
        try {
            // Base64.DEFAULT decoding tolerates the line breaks that doEncrypt's DEFAULT encoding
            // inserts into long output.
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
            return Base64.encodeToString(src, Base64.DEFAULT);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(t), and the method
        // never returns normally.
        throw (T) thrown;
    }
}
