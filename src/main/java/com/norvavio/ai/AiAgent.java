/*
 * Holds process-wide SDK settings in static fields and creates runners through RunnerFactory. init
 * stores the context. When a KAIConfigure is given, it also copies that configuration's app
 * version and oversea flag into this class and passes its native library path and model version to
 * KAIPersistUtil. Other classes read these values through the static getters, for example
 * KAIModelManager checking isOverseaVersion on each call, so init should run before them.
 */
package com.norvavio.ai;

import android.content.Context;

import com.norvavio.ai.persist.KAIPersistUtil;
import com.norvavio.ai.runner.Runner;
import com.norvavio.ai.runner.RunnerFactory;

public class AiAgent {
    private static final String TAG = "AiAgent";
    private static String appVersion;
    private static boolean isOverseaVersion;
    private static Context mContext;
    private static boolean mDebug = false;
    private static boolean mInited = false;
    private static boolean mTestServer = false;
    private KAIConfigure mConfigure;

    /**
     * Locks AiAgent.class twice, once through the synchronized static method and once through the
     * inner block. The cast to T is unchecked, so asking for the wrong Runner subtype fails with
     * ClassCastException only where the caller assigns the result.
     */
    public static synchronized <T extends Runner> T build(Context context, RunnerFactory.AiFunc aiFunc) {
        T t;
        synchronized (AiAgent.class) {
            t = (T) RunnerFactory.createRunner(context, aiFunc);
        }
        return t;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getVersion() {
        return KAIConstant.VERSION_CODE;
    }

    public static void init(Context context) {
        init(context, null);
    }

    /**
     * With a null configure, only the context is stored. The app version and oversea flag keep
     * their earlier values, and KAIPersistUtil is not touched.
     */
    public static void init(Context context, KAIConfigure configure) {
        mContext = context;
        if (configure != null) {
            setAppVersion(configure.getAppVersion());
            setOverseaVersion(configure.isOverseaVersion());
            KAIPersistUtil.setSoPath(configure.getSoPath());
            KAIPersistUtil.setModelVersion(configure.getModelVersion());
        }
        // Set even when configure is null, so isInited only tells that init ran, not that a
        // configuration was applied.
        mInited = true;
    }

    public static boolean isInited() {
        return mInited;
    }

    public static boolean isIsDebug() {
        return mDebug;
    }

    /**
     * True only in the oversea build and for any function other than MOBILE_OCR, comparing by
     * toString. For example, oversea with MOBILE_OCR gives false, and oversea with any other
     * function gives true.
     */
    public static boolean isOverseaSkipCheck(RunnerFactory.AiFunc aiFunc) {
        if (!isOverseaVersion()) {
            return false;
        }
        return !RunnerFactory.AiFunc.MOBILE_OCR.toString().equals(aiFunc.toString());
    }

    public static boolean isOverseaVersion() {
        return isOverseaVersion;
    }

    public static boolean isTestServer() {
        return mTestServer;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setDebugMode(boolean debug) {
        mDebug = debug;
    }

    public static void setOverseaVersion(boolean oversea) {
        isOverseaVersion = oversea;
    }

    public static void setTestServer(boolean testServer) {
        mTestServer = testServer;
    }
}
