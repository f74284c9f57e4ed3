/*
 * Configuration source whose values pass through readFromFirebase and are kept in an in-memory
 * cache and in the inherited preferences store, but only while the ready flag is set. getValue
 * answers from the cache first and fills it on a miss. storeAndReturn does the same for one key
 * and hands the outcome to a listener. requestLock and requestStart are shared with
 * RequestFailureCallback, which clears ready, answers with the default and releases the lock.
 */
package pu.pdf.doc.share.cloudcontrol2;

import android.content.Context;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import app.pdf.doc.share.util.ObjectUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Semaphore;

import pu.pdf.doc.share.cloudcontrol.ResultListener;

final class FirebaseCloudControl extends CloudControl {
    private final String logTag = "Firebase_CloudControl";
    private final Map<String, Object> cache = new HashMap<>();
    private final Map<String, Object> pending = new HashMap<>();
    /**
     * Starts with one permit; RequestFailureCallback releases it after answering its listener.
     */
    final Semaphore requestLock = new Semaphore(1); // 请求锁
    // 请求拉取时间
    long requestStart = 0L;

    FirebaseCloudControl() {
        // do nothing
    }

    private <T> void prefetch(final String key, final T defaultValue) {
    }

    /**
     * While ready is false, the default DC reaches the listener unchanged; otherwise the value
     * read for key replaces it in the cache, the store and the result. The listener runs
     * synchronously on the calling thread, not through the base class's main-thread handler.
     */
    final <T> void storeAndReturn(final String key, final T DC, final ResultListener<T> listener) {
        if (BuildFlags.ENABLE_LOG) {
            Logger2.debug(logTag, "Status: " + ready.get());
        }
        T value = DC;
        if (ready.get()) {
            Object vVal = readFromFirebase(key, value);
            if (BuildFlags.ENABLE_LOG) {
                Logger2.debug(logTag, "Success to save: " + key + "(" + value + ")");
            }
            cache.put(key, ObjectUtil.requireNonNull(vVal));
            getStore().put(key, vVal);
            value = (T) vVal;
        }
        listener.onSuccess(value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, T def) {
        prefetch(key, def);
        T fVal = null;
        // When ready is false, nothing is read and null is returned, not def.
        if (ready.get()) {
            // A cache hit skips the store write, so the preferences copy is only refreshed on the
            // first read of each key.
            if (cache.containsKey(key)) {
                if (BuildFlags.ENABLE_LOG) {
                    Logger2.debug(logTag, "Firebase get cache0: " + key + "(" + cache.get(key) + ")");
                }
                fVal = (T) Objects.requireNonNull(cache.get(key));
            } else {
                Object vVal = readFromFirebase(key, def);
                if (BuildFlags.ENABLE_LOG) {
                    Logger2.debug(logTag, "Success to save: " + key + "(" + def + ")");
                }
                cache.put(key, ObjectUtil.requireNonNull(vVal));
                getStore().put(key, vVal);
                fVal = (T) vVal;
                if (BuildFlags.ENABLE_LOG) {
                    Logger2.debug(logTag, "Firebase get cache1: " + key + "(" + cache.get(key) + ")");
                }
            }
        }
        return fVal;
    }

    private <T> T readFromFirebase(String key, T def) {
        T tVal = null;
        return tVal;
    }

    @Override
    <T> void fetchRemote(String key, T defValue, Map<String, Object> versionMap, ResultListener<T> listener) {
        prefetch(key, defValue);
    }

    private String readString(final String key) {
        return "";
    }

    private Boolean readBoolean(final String key) {
        return false;
    }

    private byte[] readBytes(final String key) {
        return null;
    }

    private Double readDouble(final String key) {
        return null;
    }

    private Long readLong(final String key) {
        return null;
    }

    @Override
    public void initialize(final Context context) {
        super.initialize(context);
    }

    @Override
    public String getSourceName() {
        // Also names the SharedPreferences file of this source's LocalCloudControl, since the base
        // constructor passes it there.
        return "_t_firebase";
    }
}
