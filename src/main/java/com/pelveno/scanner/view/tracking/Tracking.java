/*
 * Sends Firebase Analytics events. Each method builds a Bundle of string parameters from its
 * arguments and logs it under a fixed event name. Several methods also record whether the device
 * is online, checked through Helper.isNetworkConnected at call time. Every method except
 * trackingPurchase catches any Exception and only prints its stack trace, so an analytics failure
 * does not reach the caller.
 */
package com.pelveno.scanner.view.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.LogUtils;

public class Tracking {

    /**
     * Logs splash_screen with the caller's source, the passed Flurry load status and an online
     * flag. The flag is "yes" when connected and "false" otherwise.
     */
    public static void logSplashScreen(Context mContext, String from, String statusFlurry) {
        try {
            LogUtils.logCustom("logSplashScreen: " + from + " " + statusFlurry);
            String statusInternet;
            if (Helper.isNetworkConnected(mContext)) {
                statusInternet = "yes";
            } else {
                statusInternet = "false";
            }
            FirebaseAnalytics mFirebaseAnalytics;
            // FirebaseAnalytics.getInstance returns the app's shared instance, so fetching it on
            // each call does not create separate loggers.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("status_internet", statusInternet);
            bundle.putString("status_load_flurry", statusFlurry);
            mFirebaseAnalytics.logEvent("splash_screen", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs event_premium with action, source and state. Unlike the other methods, nothing is
     * caught here, so an exception from getInstance or logEvent propagates to the caller.
     */
    public static void trackingPurchase(Context mContext, String action_name, String from, String state) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle bundle = new Bundle();
        bundle.putString("action_name", action_name);
        bundle.putString("from", from);
        bundle.putString("state", state);
        mFirebaseAnalytics.logEvent("event_premium", bundle);
    }


    /**
     * Logs main_sceen with source, function, action and the same "yes"/"false" online flag used by
     * logSplashScreen.
     */
    public static void logMainScreen(Context mContext, String from, String function_name, String action_name) {
        try {
            LogUtils.logCustom("logMainScreen: " + from);
            String statusInternet;
            if (Helper.isNetworkConnected(mContext)) {
                statusInternet = "yes";
            } else {
                statusInternet = "false";
            }
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("status_internet", statusInternet);
            bundle.putString("function_name", function_name);
            bundle.putString("action_name", action_name);
            mFirebaseAnalytics.logEvent("main_sceen", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs ad_status with the ad type under ads_type and the position under status_ad_position.
     * The online flag here uses "yes"/"false".
     */
    public static void logAdStatus(Context mContext, String action_name, String ad_position, String status_result, String typeAd) {
        try {
            LogUtils.logCustom("logAdStatus: " + ad_position);
            String statusInternet;
            if (Helper.isNetworkConnected(mContext)) {
                statusInternet = "yes";
            } else {
                statusInternet = "false";
            }
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            Bundle bundle = new Bundle();
            bundle.putString("action_name", action_name);
            bundle.putString("status_ad_position", ad_position);
            bundle.putString("status_result", status_result);
            bundle.putString("status_internet", statusInternet);
            bundle.putString("ads_type", typeAd);
            mFirebaseAnalytics.logEvent("ad_status", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs notify_custom with all seven arguments passed through unchanged and no online flag.
     * Bundle.putString accepts null, so a null argument is stored as a null value.
     */
    public static void logNotify(Context mContext, String status, String time, String id_notify, String title, String des, String country, String language) {
        try {
            LogUtils.logCustom("logNotify:");
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            Bundle bundle = new Bundle();
            bundle.putString("status", status);
            bundle.putString("time", time);
            bundle.putString("id_notify", id_notify);
            bundle.putString("title", title);
            bundle.putString("des", des);
            bundle.putString("country", country);
            bundle.putString("language", language);
            mFirebaseAnalytics.logEvent("notify_custom", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also logs ad_status, but puts the ad type under "type" instead of "ads_type". Its online
     * flag is "yes"/"no" rather than "yes"/"false", so the two methods send different parameter
     * sets under one event name.
     */
    public static void trackingAd(Context mContext, String action_name, String type, String position, String status_result) {
        try {
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            Bundle bundle = new Bundle();
            String status_internet;
            // Connectivity is read at the moment of logging, not when the ad event actually
            // happened.
            if (Helper.isNetworkConnected(mContext)) {
                status_internet = "yes";
            } else {
                status_internet = "no";
            }
            bundle.putString("action_name", action_name);
            bundle.putString("type", type);
            bundle.putString("status_ad_position", position);
            bundle.putString("status_result", status_result);
            bundle.putString("status_internet", status_internet);
            mFirebaseAnalytics.logEvent("ad_status", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs main_function with only the function and action names, without connectivity.
     */
    public static void trackingMainFunction(Context mContext, String function_name, String action_name) {
        try {
            LogUtils.logCustom("trackingMainFunction: " + function_name);
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            Bundle bundle = new Bundle();
            bundle.putString("function_name", function_name);
            bundle.putString("action_name", action_name);
            mFirebaseAnalytics.logEvent("main_function", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same two parameters as trackingMainFunction, but under the event name
     * more_function.
     */
    public static void trackingMoreFunction(Context context, String function_name, String action_name) {
        try {
            LogUtils.logCustom("trackingMainFunction: " + function_name);
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("function_name", function_name);
            bundle.putString("action_name", action_name);
            mFirebaseAnalytics.logEvent("more_function", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
