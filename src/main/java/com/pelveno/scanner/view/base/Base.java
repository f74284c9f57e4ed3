/*
 * Starts the app's ad layer from a launch activity and decides where the user goes next. When the
 * network is connected, it builds a fresh BaseConfig and registers listeners for full-screen,
 * banner and native ads, plus a timeout callback. When offline, it skips ads and opens the premium
 * screen or the main screen, depending on the stored purchase flag. Two static fields are shared
 * across calls: the current config, which the full-screen callbacks act on when they fire, and a
 * timeout flag that the start-up ad checks before showing.
 */
package com.pelveno.scanner.view.base;

import android.app.Activity;
import android.content.Intent;

import com.pelveno.scanner.view.interf.iCheck;
import com.pelveno.scanner.view.model.listener.BannerListener;
import com.pelveno.scanner.view.model.listener.FullListener;
import com.pelveno.scanner.view.model.listener.NativeListener;
import com.pelveno.scanner.view.tracking.Tracking;
import com.pelveno.scanner.view.utils.Fill;
import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.LogUtils;
import com.pelveno.scanner.view.utils.PreferUtils;
import com.pelveno.scanner.view.view.ByeActivity;
import com.pelveno.scanner.view.view.PremiumActivity;
import com.pelveno.scanner.view.view.main.view.ActPdfMain;

import pu.pdf.doc.editor.ActPDFEditor;

public class Base {
    /**
     * Replaced on every online init. The anonymous listeners read this static field when they
     * fire, so they act on whichever config is current at that moment.
     */
    public static BaseConfig baseConfig = null;
    /**
     * Written only through the iCheck callback and reset to false at the start of each online
     * init. A loaded start_app ad is shown only while this flag is false.
     */
    private static boolean isTimeOut;

    public static void init(final Activity activity, String idFlurry, String path) {

        if (Helper.isNetworkConnected(activity)) {
            // Reset before building the config so that a timeout from an earlier run cannot block
            // the start-up ad of this run.
            isTimeOut = false;
            // Both branches call initData the same way; the null assignment only drops the old
            // reference before the new config is built.
            if (baseConfig != null) {
                baseConfig = null;
                initData(activity, idFlurry, path);
            } else {
                initData(activity, idFlurry, path);
            }
        } else {
            // Offline path: no BaseConfig is created. Non-purchasers go to PremiumActivity with
            // from_splash set to true, and purchasers go to ActPdfMain. Both routes forward the
            // path and finish the launch activity.
            if (!PreferUtils.isPurchaseApp(activity)) {
                Intent intent = new Intent(activity, PremiumActivity.class);
                intent.putExtra("from_splash", true);
                intent.putExtra("PATH_FILE_FROM_DEVICE", path);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, ActPdfMain.class);
                intent.putExtra("PATH_FILE_FROM_DEVICE", path);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    private static void initData(final Activity activity, String idFlurry, String path) {
        baseConfig = new BaseConfig(activity);
        baseConfig.init(idFlurry, new FullListener() {
            @Override
            public void onAdDismiss(String id, String typeAds) {
                LogUtils.logCustom("Full onAdDismiss: " + id + " " + typeAds);
                // Asks for the next full-screen ad after every dismissal, with an empty string as
                // the second argument, whatever id was dismissed.
                baseConfig.loadAds(activity, "");
                // Dismissing the start-up ad is what moves the user on to the main flow through
                // intentToMain.
                if (id.equals("start_app")) {
                    baseConfig.intentToMain();
                }

                if (id.equals("exit_app")) {
                    // Opens ByeActivity from the activity held by ActPdfMain.mActivityRef, not
                    // from the activity passed to init, and then finishes that main activity.
                    Intent intent = new Intent(ActPdfMain.mActivityRef.get(), ByeActivity.class);
                    ActPdfMain.mActivityRef.get().startActivity(intent);
                    ActPdfMain.mActivityRef.get().finish();
                }
                if (id.equals("act_pdf_editor")) {
                    // After an editor interstitial closes, the premium dialog is shown on the
                    // activity held by ActPDFEditor.mActivityRef.
                    Fill.showDialogPremium(ActPDFEditor.mActivityRef.get(), false, "");
                }
                Tracking.trackingAd(activity, "interstitial", "onAdDimiss", id, typeAds);
            }

            @Override
            public void onAdLoaded(String id, String typeAds) {
                // A load of any full-screen ad cancels the config's countdown, whatever its id.
                baseConfig.cancelCountDown();
                LogUtils.logCustom("Full onAdLoaded: " + id + " " + typeAds);
                Tracking.trackingAd(activity, "interstitial", "onAdLoaded", id, typeAds);
                if (id.equals("start_app")) {
                    // If the timeout has already fired, the start-up ad is loaded but not shown.
                    if (!isTimeOut) {
                        baseConfig.showFull(activity, "start_app");
                    }
                }
            }

            @Override
            public void onAdOpened(String id, String typeAds) {
                Tracking.trackingAd(activity, "interstitial", "onAdOpened", id, typeAds);
                // Closes the helper's dialog once the full-screen ad is on screen.
                Helper.dismissDialog();
            }

            @Override
            public void onAdClicked(String id, String typeAds) {
                LogUtils.logCustom("Full onAdClicked: " + id + " " + typeAds);
                Tracking.trackingAd(activity, "interstitial", "onAdClicked", id, typeAds);
            }

            @Override
            public void onAdFailed(String id, String typeAds) {
                Tracking.trackingAd(activity, "interstitial", "onAdFailed", id, typeAds);
                LogUtils.logCustom("Full onAdFailed: " + id + " " + typeAds);
            }

            @Override
            public void onAdImpression(String id, String typeAds) {
                Tracking.trackingAd(activity, "interstitial", "onAdImpression", id, typeAds);
                LogUtils.logCustom("Full onAdImpression: " + id + " " + typeAds);
            }
        }, new BannerListener() {
            @Override
            public void onAdBannerClicked(String id, String typeAds, String position) {
                // Banner events send the placement position to tracking, not the ad id that
                // interstitial events send. The id appears only in the log line.
                Tracking.trackingAd(activity, "banner", "onAdClicked", position, typeAds);
                LogUtils.logCustom("onAdBannerClicked: " + id + " " + typeAds + " " + position);
            }

            @Override
            public void onAdBannerOpened(String id, String typeAds, String position) {
                Tracking.trackingAd(activity, "banner", "onAdOpened", position, typeAds);
            }

            @Override
            public void onAdBannerLoaded(String id, String typeAds, String position) {
                Tracking.trackingAd(activity, "banner", "onAdLoaded", position, typeAds);
                LogUtils.logCustom("onAdBannerLoaded: " + id + " " + typeAds + " " + position);
            }

            @Override
            public void onAdBannerFailed(String id, String typeAds, String position) {
                Tracking.trackingAd(activity, "banner", "onAdFailed", position, typeAds);
                LogUtils.logCustom("onAdBannerFailed: " + id + " " + typeAds + " " + position);
            }

            @Override
            public void onAdBannerImpression(String id, String typeAds, String position) {
                Tracking.trackingAd(activity, "banner", "onAdImpression", position, typeAds);
            }
        }, new NativeListener() {
            @Override
            public void onAdNativeClicked(String id, String typeAds, String position) {
                // Native events also track by position rather than id.
                Tracking.trackingAd(activity, "native", "onAdClicked", position, typeAds);
                LogUtils.logCustom("Native onAdClicked: " + id + " " + typeAds + " " + position);
            }

            @Override
            public void onAdNativeOpened(String id, String typeAds, String position) {
                Tracking.trackingAd(activity, "native", "onAdOpened", position, typeAds);
            }

            @Override
            public void onAdNativeLoaded(String id, String typeAds, String position) {
                Tracking.trackingAd(activity, "native", "onAdLoaded", position, typeAds);
                LogUtils.logCustom("Native onAdLoaded: " + id + " " + typeAds + " " + position);
            }

            @Override
            public void onAdNativeFailed(String id, String typeAds, String position) {
                Tracking.trackingAd(activity, "native", "onAdFailed", position, typeAds);
                LogUtils.logCustom("Native onAdLoadFail: " + id + " " + typeAds + " " + position);
            }

            @Override
            public void onAdNativeImpression(String id, String typeAds, String position) {
                Tracking.trackingAd(activity, "native", "onAdImpression", position, typeAds);
                LogUtils.logCustom("Native onAdImpression: " + id + " " + typeAds + " " + position);
            }
        }, new iCheck() {
            @Override
            public void onTimeOut(boolean istimeout) {
                // Stores the timeout state that BaseConfig reports, so that onAdLoaded can decide
                // whether the start-up ad may still be shown.
                isTimeOut = istimeout;
            }
        },path);
    }
}
