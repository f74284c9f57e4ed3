/*
 * Loads and shows one app open ad through the Google Mobile Ads library. Each stage is reported to
 * a FullListener with the caller's param and the fixed label admob_open_ad. loadOpenAds stores the
 * loaded ad in appOpenAd. showOpenAds displays it and clears it on dismissal or show failure, so
 * another load is needed before the next show. When loading fails and a stored preference allows
 * it, a second load is started through Base.baseConfig.getFullAd().loadIron.
 */
package com.pelveno.scanner.view.model.ad;

import android.app.Activity;
import android.content.Context;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.OfficeApp;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelveno.scanner.view.base.Base;
import com.pelveno.scanner.view.model.listener.FullListener;
import com.pelveno.scanner.view.utils.LogUtils;
import com.pelveno.scanner.view.utils.PreferUtils;

public class AdOpenModel {
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * This field is static, so it is shared by every AdOpenModel: while one instance's ad is on
     * screen, no instance will show another.
     */
    private static boolean isShowingAd = false;
    private FullListener iListener;
    private Context mContext;

    public AdOpenModel(FullListener iListener) {
        this.iListener = iListener;
    }


    public void loadOpenAds(Activity activity, final String param) {
        // A loaded but unshown ad is kept. Repeated calls neither replace it nor notify the
        // listener again.
        if (isAdAvailable()) {
            LogUtils.logCustom("isAdAvailable");
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);

                        appOpenAd = ad;
                        iListener.onAdLoaded(param, "admob_open_ad");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        LogUtils.logCustom("onAppOpenAdFailedToLoad: " + loadAdError.getMessage());
                        iListener.onAdFailed(param, "admob_open_ad");

                        // The listener already knows about the failure at this point.
                        // Base.baseConfig must be non-null for this second load to start.
                        if (PreferUtils.isOpenIron(activity)) {
                            Base.baseConfig.getFullAd().loadIron(activity, param, PreferUtils.getIdIron(activity));
                        }
                    }
                };

        AdRequest request = getAdRequest();
        // Loads with the application context and the start ad unit id read from preferences, in
        // portrait orientation. The result arrives asynchronously in loadCallback.
        AppOpenAd.load(
                OfficeApp.getAppContext(),
                PreferUtils.getIdAdOpenStart(activity),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void showOpenAds(Activity activity, final String param) {
        // Returns without any listener call when an open ad is already on screen or nothing has
        // been loaded.
        if (isShowingAd || !isAdAvailable()) {
            LogUtils.logCustom("Can not show ad.");
            return;
        }
        LogUtils.logCustom("Will show ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the ad makes isAdAvailable false, so the next loadOpenAds call
                        // fetches a fresh one.
                        appOpenAd = null;
                        isShowingAd = false;
                        iListener.onAdDismiss(param, "admob_open_ad");
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        appOpenAd = null;
                        isShowingAd = false;
                        iListener.onAdFailed(param, "admob_open_ad");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The flag is set only once the ad is actually displayed, and both the
                        // dismiss and failure callbacks reset it.
                        isShowingAd = true;
                        iListener.onAdOpened(param, "admob_open_ad");
                    }
                };
        // The callback is attached before show so that no display event is missed.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }
}
