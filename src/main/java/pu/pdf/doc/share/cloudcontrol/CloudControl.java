/*
 * Serves configuration values from two sources, tagged _t_firebase and _t_wps_online_params, each
 * obtained from the cloudcontrol2 CloudControl class. A read resolves at once from the source,
 * then from its backing store, then from the caller's default. When the store does not hold the
 * value, the read also queues a remote fetch on a single background thread. fetchValue and
 * fetchOnlineParamValue deliver their result through a ResultListener instead. initialize must run
 * first; until a source reports itself available, reads return defaults and fetches are dropped,
 * while errors from either source go out as local broadcasts that registerReceiver subscribes to.
 */
package pu.pdf.doc.share.cloudcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cn.norvavio.base.AppContext;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import app.pdf.doc.share.util.ObjectUtil;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("unchecked")
public final class CloudControl {

    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    private static final CloudControl instance = new CloudControl();

    private final String TAG = CloudControl.class.getSimpleName();

    private final ExecutorService executor;

    private CloudControl() {
        // One worker thread named cloud_control runs every submitted remote fetch, so fetches run
        // one after another in the order they were submitted.
        this.executor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "cloud_control"));
    }

    public static CloudControl getInstance() {
        return instance;
    }

    /**
     * Resolves key against the _t_firebase source. The default must be non-null, since its class
     * both types the store lookup and guards the result.
     */
    public <T> T getValueOrDefault(String key, T defaultValue) {
        pu.pdf.doc.share.cloudcontrol2.CloudControl model = getFirebaseConfig();
        T value = resolveValue(getFirebaseConfig(), model.getDefaults(), key,
                ObjectUtil.requireNonNullWithMessage(defaultValue, "The defaultValue can't be null"));
        if (value == null) return defaultValue;

        // Example: with default Integer 5 and a resolved String "7", the classes differ and 5 is
        // returned rather than a value of the wrong type.
        if (value.getClass() != defaultValue.getClass()) return defaultValue;

        return value;
    }

    /**
     * Requests the value asynchronously; the listener gets what the source's getRemoteValue
     * delivers, or the default on the main thread if the executor is shut down.
     */
    public <T> void fetchValue(String key, T defaultValue, ResultListener<T> listener) {
        pu.pdf.doc.share.cloudcontrol2.CloudControl model = getFirebaseConfig();
        dispatchFetch(model, key, ObjectUtil.requireNonNullWithMessage(defaultValue, "The defaultValue can't be null"),
                model.getDefaults(), listener);
    }

    public <T> T getTypedValue(Class<T> clazz) {
        pu.pdf.doc.share.cloudcontrol2.CloudControl model = getFirebaseConfig();
        // Uses the class's full name as key and a fresh instance as default. createInstance runs
        // before resolution, so its IllegalArgumentException reaches the caller.
        return resolveValue(model, model.getDefaults(), clazz.getName(), ModelFiller.createInstance(clazz));
    }

    /**
     * Works like getTypedValue but reads from the _t_wps_online_params source.
     */
    public <T> T getOnlineParamValue(Class<T> clazz) {
        pu.pdf.doc.share.cloudcontrol2.CloudControl model = getOnlineParamsConfig();
        return resolveValue(model, model.getDefaults(), clazz.getName(), ModelFiller.createInstance(clazz));
    }

    public <T> void fetchOnlineParamValue(Class<T> clazz, ResultListener<T> listener) {
        pu.pdf.doc.share.cloudcontrol2.CloudControl model = getOnlineParamsConfig();
        dispatchFetch(model, clazz.getName(), ModelFiller.createInstance(clazz), model.getDefaults(),
                listener);
    }

    public int getConfigVersion() {
        return getFirebaseConfig().getErrorCode();
    }

    /**
     * Each source is initialized only if it is not already available, so repeated calls skip ready
     * sources; InitChain then queues the first-run fetches. Returns this for chaining.
     */
    public CloudControl initialize(Context context) {
        pu.pdf.doc.share.cloudcontrol2.CloudControl firebaseControl = getFirebaseConfig();
        if (!firebaseControl.isAvailable()) {
            firebaseControl.initialize(context);
        }
        pu.pdf.doc.share.cloudcontrol2.CloudControl onlineParamsControl = getOnlineParamsConfig();
        if (!onlineParamsControl.isAvailable()) {
            onlineParamsControl.initialize(context);
        }
        new InitChain()
                .registerDebugFetch(firebaseControl.getStore())
                .registerInitFetch(onlineParamsControl.getStore())
                .close();
        return this;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver) {
        // The action must match the one StateBroadcaster puts on its Intents, or receivers never
        // see them.
        IntentFilter filter = new IntentFilter("_t_cloud_control_action");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // Any Throwable is swallowed, so callers need not track whether the receiver was
        // registered.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Throwable e) {
        }
    }

    /**
     * Lookup order is the source value, then the store if isEnabled(key), then defaultValue. A
     * stored value is returned at once only when the store also containsKey; otherwise a fetch is
     * queued and the value found so far is returned. Any exception yields defaultValue.
     */
    private <T> T resolveValue(pu.pdf.doc.share.cloudcontrol2.CloudControl model, Map<String, Object> map, String key, T defaultValue) {
        T value;
        try {
            if (!model.isAvailable()) {
                if (BuildFlags.ENABLE_LOG) {
                    Logger2.d(TAG, "Must be call initialization() method");
                }
                return defaultValue;
            }
            value = model.getValue(key, defaultValue);
            if (value != null) {
                return value;
            }
            if (model.getStore().isEnabled(key)) {
                // defaultValue.getClass() picks the stored type, which is why every caller passes
                // a non-null default.
                value = (T) model.getStore().get(key, defaultValue.getClass());
            }
            if (model.getStore().containsKey(key) && value != null) {
                return value;
            }
            if (value == null) {
                value = defaultValue;
            }
            // The empty listener discards the fetched result, and this call returns at once with
            // the local value.
            dispatchFetch(model, key, value, map, result -> {
            });
        } catch (Exception e) {
            if (BuildFlags.ENABLE_LOG) {
                Logger2.e(TAG, "CloudControlModel error: ", e);
            }
            value = defaultValue;
        }
        return value;
    }

    private <T> void dispatchFetch(pu.pdf.doc.share.cloudcontrol2.CloudControl model, String key, T defaultValue, Map<String, Object> map, ResultListener<T> listener) {
        // Locking on the executor keeps the shutdown check and the submit together with respect to
        // other dispatchers.
        synchronized (executor) {
            if (executor.isTerminated() || executor.isShutdown()) {
                if (BuildFlags.ENABLE_LOG) {
                    Logger2.d(TAG, "ExecutorService is shutdown,,, just return default value");
                }
                // When the executor can no longer accept work, the listener still receives the
                // default, posted to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> ObjectUtil.requireNonNullWithMessage(listener, "PDFCloudControlListener can't be null").onSuccess(defaultValue));
                return;
            }
            if (!model.isAvailable()) {
                if (BuildFlags.ENABLE_LOG) {
                    Logger2.d(TAG, "Must be call initialization() method");
                }
                // An unavailable source drops the request without calling the listener.
                return;
            }
            executor.submit(() -> ObjectUtil.requireNonNullWithMessage(model, "CloudControl can't be null").getRemoteValue(key, defaultValue, map, listener));
        }
    }

    private pu.pdf.doc.share.cloudcontrol2.CloudControl getOnlineParamsConfig() {
        return createConfig("_t_wps_online_params");
    }

    private pu.pdf.doc.share.cloudcontrol2.CloudControl getFirebaseConfig() {
        return createConfig("_t_firebase");
    }

    /**
     * Each call fetches the source again and attaches a new StateBroadcaster, so the error
     * listener is reset on every read or fetch. An unknown tag throws IllegalArgumentException.
     */
    private pu.pdf.doc.share.cloudcontrol2.CloudControl createConfig(String tag) {
        pu.pdf.doc.share.cloudcontrol2.CloudControl model;
        if (tag.equals("_t_firebase")) {
            model = pu.pdf.doc.share.cloudcontrol2.CloudControl.getFirebaseControl();
            model.setErrorListener(new StateBroadcaster("_t_firebase"));
        } else if (tag.equals("_t_wps_online_params")) {
            model = pu.pdf.doc.share.cloudcontrol2.CloudControl.getLocalControl();
            model.setErrorListener(new StateBroadcaster("_t_wps_online_params"));
        } else {
            throw new IllegalArgumentException("Can't recognize this tag: " + tag);
        }
        return ObjectUtil.requireNonNull(model);
    }

    /**
     * Turns source errors into local broadcasts that carry the source tag and the numeric error
     * state.
     */
    private static class StateBroadcaster implements pu.pdf.doc.share.cloudcontrol2.CloudControl.ErrorListener {

        private final String tag;

        StateBroadcaster(String tag) {
            this.tag = tag;
        }

        @Override
        public void onError(int error, Exception e) {
            Intent intent = new Intent("_t_cloud_control_action");
            intent.putExtra("_t_cloud_control_tag", tag);
            intent.putExtra("_t_cloud_control_state", error);
            // The exception is attached as a Serializable extra only for state 2 with a non-null
            // exception; other states carry just the tag and the state.
            if (error == 2 && e != null) {
                intent.putExtra("_t_cloud_control_fail_info", e);
            }
            // Takes the Context from AppContext, since the listener holds none of its own.
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
        }
    }
}
