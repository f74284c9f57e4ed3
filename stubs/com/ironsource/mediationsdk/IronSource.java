// Stand-in for ironSource mediation (served mediation-sdk 8.10.0/9.0.0 lacks setInterstitialListener and sdk.BannerListener/InterstitialListener): loads no ad, reports no fill.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Every ad call fails here, unlike ironSource, which initialises networks and serves ads: init
 * does nothing, loads post a no-fill error to the main thread, isInterstitialReady is always
 * false, and showInterstitial fails at once on the caller's thread.
 */
public abstract class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }

    private static InterstitialListener interstitialListener;

    public static void init(Context context, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** No network has an ad: the listener set by then hears "no fill" on the main thread. */
    public static void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdLoadFailed(IronSourceError.noFill());
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdShowFailed(IronSourceError.noFill());
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        if (banner == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!banner.isDestroyed() && banner.getBannerListener() != null) {
                    banner.getBannerListener().onBannerAdLoadFailed(IronSourceError.noFill());
                }
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            banner.destroy();
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
