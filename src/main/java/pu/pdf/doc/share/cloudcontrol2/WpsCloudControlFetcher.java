/*
 * Fetches remote configuration models as a protobuf message over HTTP and turns them into typed
 * config objects. fetchRemote posts the device and stored-version details built by
 * buildParamsBytes, then parseClientValue merges the reply into funcValues. It then sets the
 * shared ready flag and resolves the requested model. getValue later answers from objectCache,
 * then funcValues, then the local store, and falls back to the caller's default. While ready is
 * false and nothing is cached, getValue returns null.
 */
package pu.pdf.doc.share.cloudcontrol2;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import pu.pdf.doc.share.cloudcontrol.ModelFiller;
import pu.pdf.doc.share.cloudcontrol.ResultListener;
import pu.pdf.doc.share.config.BaseStatusConfig;
import pu.pdf.doc.share.config.DeviceInfo;
import pu.pdf.doc.share.cloudcontrol.help.WpsOPProtoBuf.ProtoBufClientValue;
import pu.pdf.doc.share.cloudcontrol.help.WpsOPProtoBuf.ProtoBufExtraData;
import pu.pdf.doc.share.cloudcontrol.help.WpsOPProtoBuf.ProtoBufFuncValue;
import pu.pdf.doc.share.cloudcontrol.help.WpsOPProtoBuf.ProtoBufParam;
import pu.pdf.doc.share.cloudcontrol.help.WpsOPProtoBuf.Version;
import pu.pdf.doc.share.net.HttpClientFactory;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.user.UserConfigStore;
import pu.pdf.doc.share.user.UserInfoResponse;
import pu.pdf.doc.share.analytics.ChannelHelper;
import pu.pdf.doc.share.prefs.PrefKeys;
import app.pdf.doc.share.util.SystemUtil;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.ViewUtils;

/**
 * Relies on ready and getStore() inherited from CloudControl; every path that reads or writes the
 * store needs getStore() to be non-null.
 */
final class WpsCloudControlFetcher extends CloudControl {
    private final String logTag = "WPS_CloudControl";

    /**
     * Held softly so the client can be reclaimed under memory pressure; getHttpClient builds a new
     * one when the reference is missing or cleared.
     */
    private SoftReference<OkHttpClient> httpClientRef;

    /**
     * Function values from every parsed response, keyed by function name; putAll merges each new
     * response over the old, and this class only adds or replaces entries.
     */
    private final Map<String, ProtoBufFuncValue> funcValues = new HashMap<>();
    /**
     * Resolved models; both load paths store them under the model's class name, and getValue looks
     * them up by table name; cleared by initialize.
     */
    private final Map<String, Object> objectCache = new HashMap<>();

    /**
     * Store key of the map from function id to version string, written by parseClientValue and
     * read back by buildParamsBytes.
     */
    private final String versionKey = "_version_k";

    WpsCloudControlFetcher() {
    }

    /**
     * Maps a model class to its table name through ModelFiller; a class not assignable to
     * BaseStatusConfig, or one with no name, ends in IllegalArgumentException, and exceptions from
     * the lookup are printed and treated as a missing name.
     */
    private String getTableName(Class<?> clazz) {
        if (!BaseStatusConfig.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("Wps model must extends WpsBaseModel");
        }
        String tableName = null;
        try {
            tableName = ModelFiller.getFuncName(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tableName == null || tableName.isEmpty()) {
            throw new IllegalArgumentException("The table name must not be null, use PDFCloudControlFuncName annotation to define a table name");
        }
        return tableName;
    }

    private OkHttpClient getHttpClient() {
        if (httpClientRef == null || httpClientRef.get() == null) {
            httpClientRef = new SoftReference<>(HttpClientFactory.createClient());
        }
        return httpClientRef.get();
    }

    /**
     * Returns an empty string when the store or its context is absent; otherwise returns the
     * cloudcontrol.url system property, or the built-in default when that property is unset.
     */
    private String getRequestUrl() {
        if (getStore() == null || getStore().getContext() == null) {
            return "";
        }

        // The setting "cloudcontrol.url" points the fetch at another server (e.g. one on this machine).
        if (TemporaryState.isCloudControlNetFlag(getStore().getContext())) {
            return System.getProperty("cloudcontrol.url", "https://www.google.com");
        } else {
            return System.getProperty("cloudcontrol.url", "https://www.google.com");
        }
    }

    /**
     * Reads a model from the store only while ready is true, and caches it under the same key it
     * was read with; returns null when not ready or nothing is stored.
     */
    private <T> T loadFromLocal(String tableName, Class<T> clazz) {
        if (!ready.get()) {
            return null;
        }
        T target = getStore().get(tableName, clazz);
        if (target != null) {
            objectCache.put(tableName, target);
            getStore().put(tableName, target);
        }
        return target;
    }

    /**
     * Builds a model from the function value named tableName: each extra becomes a key/value
     * entry, a repeated key keeps its last value, and ModelFiller fills those entries into
     * defaultVal; returns null when no value was parsed for that name.
     */
    private <T> T loadFromProtoBuf(String tableName, T defaultVal) {
        if (!funcValues.containsKey(tableName)) {
            return null;
        }
        ProtoBufFuncValue protoBufFuncValue = funcValues.get(tableName);
        if (protoBufFuncValue == null) return null;

        Map<String, Object> values = new HashMap<>();

        List<ProtoBufExtraData> paramsList = protoBufFuncValue.getExtrasList();
        for (ProtoBufExtraData extraData : paramsList) {
            values.put(extraData.getKey(), extraData.getValue());
        }
        T target = ModelFiller.fillFields(values, defaultVal);

        // Status and result come from the function value itself, not from its extras.
        if (target instanceof BaseStatusConfig) {
            BaseStatusConfig statusConfig = (BaseStatusConfig) target;
            statusConfig.setStatus(protoBufFuncValue.getStatus());
            statusConfig.setResult(protoBufFuncValue.getResult());
        }

        if (BuildFlags.ENABLE_LOG) {
            Logger2.debug(logTag, "WPS Remote Get cache1: " + protoBufFuncValue);
        }

        // Stored under the class name, the key getValue passes to loadFromLocal; the first model
        // built for a class stays cached, and later builds are returned but not cached.
        String key = target.getClass().getName();
        if (!objectCache.containsKey(key)) {
            objectCache.put(key, target);
            getStore().put(key, target);
        }
        return target;
    }

    // Keeps the usable function values by name and stores their versions locally.
    private Map<String, ProtoBufFuncValue> parseClientValue(ProtoBufClientValue clientValue) {
        Map<String, ProtoBufFuncValue> values = new HashMap<>();
        if (clientValue == null) {
            return values;
        }
        List<ProtoBufFuncValue> params = clientValue.getParamsList();
        if (params == null || params.isEmpty()) return values;

        Iterator<ProtoBufFuncValue> funcValueIterator = params.iterator();
        Map<Integer, String> versions = getStore().getMap(versionKey);
        try {
            while (funcValueIterator.hasNext()) {
                ProtoBufFuncValue protoBufFuncValue = funcValueIterator.next();
                // Entries with a null value, id 0 or an empty version string are dropped from both
                // funcValues and the version map; for a repeated function name the later entry
                // wins.
                if (protoBufFuncValue == null || protoBufFuncValue.getId() == 0 || TextUtils.isEmpty(protoBufFuncValue.getFuncVersions())) {
                    continue;
                }
                values.put(protoBufFuncValue.getFuncName(), protoBufFuncValue);
                versions.put(protoBufFuncValue.getId(), protoBufFuncValue.getFuncVersions());
            }
            // Written once after the loop, so an exception partway through leaves the stored
            // versions untouched while the values gathered so far are still returned.
            getStore().putMap(versionKey, versions);

        } catch (Exception e) {
            if (BuildFlags.ENABLE_LOG) {
                Logger2.warn(logTag, "Error: " + e.getLocalizedMessage());
            }
        }
        return values;
    }

    @Override
    public <T> T getValue(String key, T defaultVal) {
        // defaultVal must be non-null, because its class selects the table and its type is what
        // the fallbacks return.
        final String tableName = getTableName(defaultVal.getClass());

        // Lookup order is objectCache by table name, then the parsed function values, then the
        // store by class name, then defaultVal; the last three run only while ready is true.
        if (!objectCache.isEmpty() && objectCache.containsKey(tableName)) {
            if (BuildFlags.ENABLE_LOG) {
                Logger2.debug(logTag, "WPS Remote Get cache0: " + tableName + "(" + objectCache.get(tableName) + ")");
            }
            return (T) objectCache.get(tableName);
        }

        try {
            if (ready.get()) {
                T target = loadFromProtoBuf(tableName, defaultVal);
                if (target == null) {
                    target = loadFromLocal(defaultVal.getClass().getName(), (Class<T>) defaultVal.getClass());
                    if (target == null) {
                        if (BuildFlags.ENABLE_LOG) {
                            Logger2.warn(logTag, "PB has no objects, and local has no objects yet, waring: " + defaultVal.getClass().getName());
                        }
                        return defaultVal;
                    }
                }
                return target;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when ready is false or a lookup threw, so the caller gets null here rather than
        // defaultVal.
        return null;
    }

    @Override
    public Map<String, Object> getDefaults() {
        // Supplies type 1 under the key fetchRemote requires, so passing these defaults as params
        // satisfies its type check.
        return Collections.unmodifiableMap(Collections.singletonMap("_pdf_wps_c_c_type", 1));
    }

    @Override
    <T> void fetchRemote(final String key,
                         final T defaultValue, final Map<String, Object> params, final ResultListener<T> listener) {
        // Stays null unless a parsed response or the store yields a model; the listener then
        // receives defaultValue instead.
        T value = null;
        String tableName = getTableName(defaultValue.getClass());

        // Only object models are fetched; a type ModelFiller supports as a simple value is
        // rejected before any network work.
        if (ModelFiller.isSupportedType(defaultValue.getClass())) {
            throw new RuntimeException("Wps can't get simple value, only get object");
        }

        if (params == null || params.isEmpty()) {
            throw new IllegalArgumentException("The additional parameter is null");
        }

        // Any object whose toString parses as an int is accepted; a missing entry fails with the
        // given message, and a non-numeric one fails with NumberFormatException.
        int type = Integer.parseInt(ObjectUtil.requireNonNullWithMessage(params.get("_pdf_wps_c_c_type"),
                "The request type can't be null").toString());

        if (type != 1) {
            throw new IllegalArgumentException("Can't support host");
        }
        String requestUrl = getRequestUrl();
        if (BuildFlags.ENABLE_LOG) {
            Logger2.debug(logTag, "No cache, request network to get " + defaultValue.getClass().getName());
        }

        byte[] params1 = buildParamsBytes(getStore().getContext());
        Request.Builder reqBuilder = new Request.Builder().url(requestUrl);

        MediaType mediaType = MediaType.parse("application/x-protobuf;charset=UTF-8");

        Request request = reqBuilder.post(RequestBody.create(mediaType, Objects.requireNonNull(params1)))
                .build();
        // Tags socket traffic from this thread for TrafficStats accounting.
        TrafficStats.setThreadStatsTag(1000);
        // execute is synchronous, so this method blocks its caller for the whole round trip;
        // try-with-resources closes the response on every path.
        try (Response response = getHttpClient().newCall(request).execute();) {
            if (response.isSuccessful() && response.body() != null) {
                byte[] responseBytes = response.body().bytes();
                if (BuildFlags.ENABLE_LOG) {
                    Logger2.debug(logTag, "WPS Request string: " + new String(responseBytes, StandardCharsets.UTF_8));
                }

                // parseFrom throws InvalidProtocolBufferException, which is an IOException, so a
                // malformed body lands in the catch below and leaves ready unchanged.
                ProtoBufClientValue protoBufClientValue = ProtoBufClientValue.parseFrom(responseBytes);
                funcValues.putAll(parseClientValue(protoBufClientValue));

                if (BuildFlags.ENABLE_LOG && funcValues.isEmpty()) {
                    Logger2.warn(logTag, "WPS Request count empty");
                }

                // Set on any parsed response, even when the target model was missing, and before
                // the lookups so loadFromLocal can read the stored copy.
                ready.set(true);
                value = loadFromProtoBuf(tableName, defaultValue);
                if (value == null) {
                    if (BuildFlags.ENABLE_LOG) {
                        Logger2.warn(logTag, "Can't find the target protoBuf, then update the timestamp");
                    }
                    T fromLocal = loadFromLocal(defaultValue.getClass().getName(), (Class<T>) defaultValue.getClass());
                    if (fromLocal != null) {
                        value = fromLocal;
                    }
                }

                reportError(1, null);
            } else {
                // A non-2xx status or a missing body clears ready, so later getValue calls return
                // null for anything not already cached until ready is set again.
                ready.set(false);
                reportError(2, new Exception("error code: "
                        + response.code()));
                if (BuildFlags.ENABLE_LOG) {
                    Logger2.warn(logTag, requestUrl + " ===>>> \n\tError code: " + response.code());
                }
            }
        } catch (IOException e) {
            reportError(2, e);
            if (BuildFlags.ENABLE_LOG) {
                Logger2.e(logTag, "Error: " + e.getLocalizedMessage(), e);
            }
        }
        // Every path that reaches here calls the listener, HTTP and I/O failures included, and the
        // model passed is non-null whenever defaultValue is; the validation exceptions thrown
        // above skip it.
        listener.onSuccess(value != null ? value : defaultValue);
    }

    @Override
    public void initialize(Context context) {
        // Clearing objectCache forces models to be rebuilt from funcValues or the store;
        // funcValues and the stored versions are kept.
        super.initialize(context);
        objectCache.clear();
    }

    /**
     * Serializes the request message: device, app, locale, user and time fields, plus each stored
     * function id whose version string is non-empty.
     */
    public byte[] buildParamsBytes(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo().init(context);

        String version = ViewUtils.getAppVersionCode(context);
        String channel = ChannelHelper.getChannelOrDefault("Unknown");
        // Whole hours east of UTC, truncated toward zero and ignoring daylight saving: a raw
        // offset of +5:30 (19800000 ms) gives 5, and -3:30 gives -3.
        int zone = TimeZone.getDefault().getRawOffset() / 60 / 60 / 1000;
        String beta = BuildFlags.ENABLE_RELEASE ? "false" : "true";
        // Reports "pad" here, while DeviceInfo.init records "tablet" for the same check.
        String devicetype = ViewUtils.isPhone(context) ? "phone" : "pad";
        ProtoBufParam.Builder builder = ProtoBufParam.newBuilder();

        builder.setType("");
        builder.setFirstchannel(channel);
        builder.setChannel("");
        builder.setOsversion(deviceInfo.getOsversion());
        builder.setVersion(version);
        builder.setDeviceid(SystemUtil.getDeviceId2(context));
        builder.setPackage(context.getPackageName());
        builder.setBrand(deviceInfo.getBrand());
        builder.setModel(deviceInfo.getModel());
        builder.setLang(PrefKeys.getLanguage(context));
        builder.setDevicetype(devicetype);
        builder.setBeta(beta);
        builder.setZone(zone);
        builder.setAndroidId(deviceInfo.getAndroidId());

        UserInfoResponse userInfo = UserConfigStore.getInstance().getConfig();
        // An absent user config sends an empty user id.
        builder.setUserId((userInfo != null) ? userInfo.getUserid() : "");
        builder.setClientType("android");
        builder.setT(System.currentTimeMillis());

        Map<Integer, String> versions = getStore().getMap(versionKey);
        List<Version> vers = new ArrayList<>();
        // Version order follows HashMap iteration, which is unspecified; adding at index i in
        // sequence is the same as appending.
        if (versions != null && !versions.isEmpty()) {

            for (Integer integer : versions.keySet()) {
                Version.Builder verBuilder = Version.newBuilder();
                String value = versions.get(integer);

                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                verBuilder.setId(integer);
                verBuilder.setV(value);
                vers.add(verBuilder.build());
            }

            for (int i = 0; i < vers.size(); i++) {
                builder.addFuncVersions(i, vers.get(i));
            }
        }
        ProtoBufParam protoBufParam = builder.build();
        if (BuildFlags.ENABLE_LOG) {
            Logger2.debug(logTag, "Params: " + protoBufParam.toString());
        }
        return protoBufParam.toByteArray();
    }

    @Override
    public String getSourceName() {
        return "_t_wps_online_params";
    }
}
