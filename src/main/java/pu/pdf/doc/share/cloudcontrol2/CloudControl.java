/*
 * Abstract base for key/value configuration sources, each backed by its own LocalCloudControl
 * store named after the subclass's getSourceName. Holder keeps the two concrete sources as lazily
 * built singletons. getRemoteValue refuses to run on the main thread and passes the request to the
 * subclass's fetchRemote. It wraps the caller's listener so the result is posted back to the main
 * looper. reportError records each error code and forwards it to the optional ErrorListener.
 */
package pu.pdf.doc.share.cloudcontrol2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.pdf.doc.share.util.ObjectUtil;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import pu.pdf.doc.share.cloudcontrol.CloudModel;
import pu.pdf.doc.share.cloudcontrol.ResultListener;

public abstract class CloudControl {
    private final CloudModel store;
    private ErrorListener listener;
    private SoftReference<Handler> handlerRef;
    private int errorCode = 0;
    /**
     * Shared with the request callbacks in this package; RequestFailureCallback clears it when a
     * request fails.
     */
    protected final AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * getSourceName runs here, before any subclass constructor body, so overrides must return a
     * value that does not depend on subclass fields.
     */
    CloudControl() {
        store = new LocalCloudControl(getSourceName());
    }

    public static CloudControl getFirebaseControl() {
        return Holder.firebaseControl;
    }

    public static CloudControl getLocalControl() {
        return Holder.localControl;
    }

    private void deliverResult(final ResultListener listener, final Object object) {
        final ResultListener inner = ObjectUtil.requireNonNullWithMessage(listener, "Listener can't be null");
        postResult(inner, object);
    }

    private <T> void postResult(final ResultListener<T> l, final T v) {
        // Both null checks run inside the posted task, so they take effect on the main thread at
        // delivery time rather than on the caller's thread.
        getHandler().post(() -> {
            ObjectUtil.requireNonNullWithMessage(l, "PDFCloudControlListener can't be null").onSuccess(ObjectUtil.requireNonNull(v));
        });
    }

    protected final Handler getHandler() {
        // A soft reference can be cleared under memory pressure, so a fresh main-looper Handler is
        // built whenever none is held.
        if (null == handlerRef || handlerRef.get() == null) {
            handlerRef = new SoftReference<>(new Handler(Looper.getMainLooper()));
        }
        return handlerRef.get();
    }

    public Map<String, Object> getDefaults() {
        return Collections.unmodifiableMap(Collections.emptyMap());
    }

    public abstract <T> T getValue(final String key, final T def);

    public abstract String getSourceName();

    public final CloudModel getStore() {
        return store;
    }

    abstract <T> void fetchRemote(final String key, final T defValue, final Map<String, Object> versionMap, final ResultListener<T> listener);

    public final <T> void getRemoteValue(final String key, final T def, final Map<String, Object> versionMap, final ResultListener<T> listener) {
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            throw new RuntimeException("Get remote value can't run in main thread");
        }
        fetchRemote(key, ObjectUtil.requireNonNullWithMessage(def, "Value can't be null"), versionMap, object -> deliverResult(listener, object));
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void initialize(final Context context) {
        getStore().init(context);
    }

    public final boolean isAvailable() {
        return getStore().isInitialized();
    }

    protected void reportError(final int errorCode, final Exception e) {
        // Stored even when no listener is set, so getErrorCode still returns the most recent code.
        CloudControl.this.errorCode = errorCode;
        if (listener == null) {
            return;
        }
        listener.onError(errorCode, e);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.listener = errorListener;
    }

    public interface ErrorListener {

        void onError(int type, Exception e);
    }

    /**
     * The fields are created on first access to Holder, and the JVM initializes a class once, so
     * each static accessor returns the same instance every time.
     */
    private static final class Holder {

        private static final CloudControl firebaseControl = new FirebaseCloudControl();

        private static final CloudControl localControl = new WpsCloudControlFetcher();
    }
}
