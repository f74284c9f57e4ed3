/*
 * Checks the key and wraps subclass encryption so that callers of encrypt and decrypt never see an
 * Exception. Both return an empty string for null or empty input, and also when the subclass
 * throws, so an empty result does not tell a failure apart from empty input.
 */
package pu.pdf.doc.share.database.crypto;

import android.text.TextUtils;

public abstract class BaseCipher {

    /**
     * Not final, because CipherFactory writes it on cached instances; subclasses read it each time
     * they build a cipher.
     */
    protected String key;

    BaseCipher(String key) {
        this.key = key;
        if (TextUtils.isEmpty(key)) {
            throw new RuntimeException("The private key is error, Key is " + (key == null ? "null" : key));
        }
        // Length is counted in chars, so 8 to 32 chars pass; a 7-char or a 33-char key throws.
        if (key.length() < 8 || key.length() > 32) {
            throw new RuntimeException("The private key is error, Key is " + (key == null ? "null" : key));
        }
    }

    public String decrypt(String data) {
        String result = "";
        if (!TextUtils.isEmpty(data)) {
            try {
                result = doDecrypt(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String encrypt(String data) {
        String result = "";
        if (!TextUtils.isEmpty(data)) {
            try {
                result = doEncrypt(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected abstract String doDecrypt(String data);

    protected abstract String doEncrypt(String data);
}
