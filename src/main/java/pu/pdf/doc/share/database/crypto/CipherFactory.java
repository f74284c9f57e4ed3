/*
 * Hands out one cipher per algorithm name and caches each cipher behind a SoftReference. The
 * garbage collector may clear that reference, and a later call then rebuilds the cipher. getCipher
 * uses the built-in default key. getCipherWithKey builds and caches a new cipher when the cached
 * one is gone or holds a different key. The cache is a plain HashMap with no locking around lookup
 * and insert.
 */
package pu.pdf.doc.share.database.crypto;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.pdf.doc.share.util.ObjectUtil;

/**
 * <p>对称加密工厂，按算法名称（AES、DES）创建并缓存加密器。</p>
 */
public final class CipherFactory {
    //region Fields
    private static CipherFactory instance;

    private final String defaultKey = "REPLACE_WITH_32_CHAR_CIPHER_KEY!";

    private Map<String, SoftReference<BaseCipher>> cache = new HashMap<>();
    //endregion Fields

    //region Constructs
    private CipherFactory() {
    }

    public static CipherFactory getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (CipherFactory.class) {
                if (instance == null) {
                    instance = new CipherFactory();
                }
            }
        }
        return instance;
    }
    //endregion Constructs

    //region Methods
    public BaseCipher getCipher(String method) {
        return getCipherWithKey(method, defaultKey);
    }

    public BaseCipher getCipherWithKey(String method, String key) {
        BaseCipher cipher;
        SoftReference< BaseCipher > softReference = cache.get(method);
        // Yields null when there is no entry or the soft reference has been cleared, which forces
        // a rebuild below.
        cipher = ObjectUtil.getReferent(softReference);
        // Example: getCipherWithKey("AES", k1) and then ("AES", k2) builds a new AesCipher for k2
        // and overwrites the "AES" entry, so the k1 instance drops out of the cache.
        if (cipher == null || !Objects.equals(cipher.key, key)) {
            if ("AES".equals(method)) {
                cipher = new AesCipher(key);
            } else if ("DES".equals(method)) {
                cipher = new DesCipher(key);
            } else {
                // Only the exact, case-sensitive names "AES" and "DES" are accepted; any other
                // name, null included, throws.
                throw new RuntimeException( "The method is error: " + method);
            }
            cache.put(method, new SoftReference<BaseCipher>(cipher));
        }
        cipher.key = key;
        return cipher;
    }
    //endregion Methods
}
