/*
 * Wraps interstitial (full-screen) ads from AppLovin MAX, ironSource, AdMob and Ad Manager behind
 * one object. It forwards their load, open, dismiss, click and impression events to a single
 * FullListener, each tagged with mParam and a network label. A caller picks a network with
 * setTypeAd and calls the matching load method, and isNotLoaded reads that same tag to decide
 * which network's readiness to check. The AdMob and Ad Manager callbacks store the loaded ad in a
 * field and clear it once it opens or fails, so that field also serves as the ready flag.
 */
package com.pelveno.scanner.view.model.ad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.pelveno.scanner.view.model.listener.FullListener;
import com.pelveno.scanner.view.utils.LogUtils;

import androidx.annotation.NonNull;

public class InterstitialAdModel {
    private InterstitialAd admobFull;
    private AdManagerInterstitialAd adManagerFull;
    private MaxInterstitialAd maxFull;
    /**
     * Network tag that isNotLoaded compares against: "max", "iron", "admob" or "admanager". Any
     * other value matches none of its clauses.
     */
    private String typeAd = "";
    private FullListener fullListener;
    /**
     * Caller-supplied tag passed with every FullListener event. Each load method overwrites it,
     * and the callbacks read the field when they fire. An event from an earlier load therefore
     * reports the value of the most recent load call.
     */
    private String mParam;


    /**
     * Reached only through its getter and setter; no load or readiness logic in this class touches
     * it.
     */
    private com.facebook.ads.InterstitialAd fanFull;

    public InterstitialAdModel(FullListener fullListener) {
        this.fullListener = fullListener;
    }


    public void setTypeAd(String typeAd) {
        this.typeAd = typeAd;
    }

    public String getmParam() {
        return mParam;
    }

    public void setmParam(String mParam) {
        this.mParam = mParam;
    }

    public com.facebook.ads.InterstitialAd getFanFull() {
        return fanFull;
    }

    public void setFanFull(com.facebook.ads.InterstitialAd fanFull) {
        this.fanFull = fanFull;
    }

    public void setAdmobFull(InterstitialAd admobFull) {
        this.admobFull = admobFull;
    }

    public InterstitialAd getAdmobFull() {
        return admobFull;
    }

    public MaxInterstitialAd getMaxFull() {
        return maxFull;
    }

    public AdManagerInterstitialAd getAdManagerFull() {
        return adManagerFull;
    }

    /**
     * Returns true when the network named by typeAd has nothing ready to show. That means a MAX ad
     * that exists but is not ready, ironSource reporting no interstitial, or the AdMob or Ad
     * Manager field still null. Example: with typeAd "admob" and admobFull null it gives true.
     * Once onAdLoaded stores the ad it gives false, and after the ad opens the field is cleared
     * and it gives true again.
     */
    public boolean isNotLoaded() {
        boolean isNotFull = false;
        try {
            // && binds tighter than ||, so each network test stands alone. The MAX test is false
            // while maxFull is null, and an unmatched tag makes every test false, so the result
            // stays false.
            if ((typeAd.equals("max") && maxFull != null) && (!maxFull.isReady())
                    || (typeAd.equals("iron") && !IronSource.isInterstitialReady())
                    || (typeAd.equals("admob") && admobFull == null)
                    || (typeAd.equals("admanager") && adManagerFull == null)) {
                isNotFull = true;
            }
            return isNotFull;
        } catch (Exception e) {
            e.printStackTrace();
            return isNotFull;
        }
    }

    public void loadMax(Activity context, String param, String adUnitId) {
        mParam = param;
        LogUtils.logCustom("load full max: " + param + " " + adUnitId);
        // Each call builds a new MAX ad object and replaces the earlier one, so isNotLoaded checks
        // only the latest one.
        maxFull = new MaxInterstitialAd(adUnitId, context);

        // The listener is set before loadAd so the load result reaches fullListener, labelled
        // "applovin_max".
        maxFull.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                fullListener.onAdLoaded(mParam, "applovin_max");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                fullListener.onAdOpened(mParam, "applovin_max");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                fullListener.onAdDismiss(mParam, "applovin_max");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                fullListener.onAdClicked(mParam, "applovin_max");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A load failure is reported to fullListener and the MAX error message is logged;
                // nothing here retries.
                fullListener.onAdFailed(mParam, "applovin_max");
                LogUtils.logCustom(error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        maxFull.loadAd();
    }

    public void loadAdMob(Activity context, String param, String mIdAds) {
        try {
            LogUtils.logCustom("load full admob: " + param + " " + mIdAds);
            mParam = param;
            AdRequest adRequest = new AdRequest.Builder().build();

            // Skips the request while an ad is already held. The field is cleared after the ad
            // opens, after a failed show and after a failed load, so a call after any of those
            // requests again.
            if (admobFull == null) {
                InterstitialAd.load(context, mIdAds, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        admobFull = interstitialAd;
                        fullListener.onAdLoaded(mParam, "admob");
                        // Show events can only be wired once the loaded ad object exists, because
                        // this callback is attached to that object.
                        admobFull.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                admobFull = null;
                                fullListener.onAdFailed(mParam, "admob");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                fullListener.onAdOpened(mParam, "admob");
                                // Cleared as soon as the ad opens, so isNotLoaded reports true and
                                // the next loadAdMob call gets past the null guard.
                                admobFull = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                fullListener.onAdDismiss(mParam, "admob");
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                fullListener.onAdImpression(mParam, "admob");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Reset so isNotLoaded keeps reporting true and a later loadAdMob call can
                        // retry.
                        admobFull = null;
                        LogUtils.logCustom("Full onAdFailedToLoad Admob");
                        fullListener.onAdFailed(mParam, "admob");
                    }
                });
            }
        } catch (Exception e) {
            // An exception while building or starting the request is only printed, and
            // fullListener gets no failure event for it.
            e.printStackTrace();
        }
    }

    public void loadIron(Activity context, String param, String idIron) {
        try {
            LogUtils.logCustom("IntertialAd: loadIron");
            mParam = param;
            // SDK initialisation for the interstitial unit runs on every call, ahead of the load
            // request.
            IronSource.init(context, idIron, IronSource.AD_UNIT.INTERSTITIAL);

            IronSource.loadInterstitial();
            // The listener is registered on the static IronSource API rather than on an object
            // held here. Readiness is read later from IronSource.isInterstitialReady, not from a
            // field.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    fullListener.onAdLoaded(mParam, "iron");
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    LogUtils.logCustom("onInterstitialAdLoadFailed: iron " + ironSourceError.getErrorMessage());
                    fullListener.onAdFailed(mParam, "iron");
                }

                @Override
                public void onInterstitialAdOpened() {
                    fullListener.onAdOpened(mParam, "iron");
                }

                @Override
                public void onInterstitialAdClosed() {
                    fullListener.onAdDismiss(mParam, "iron");
                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdClicked() {
                    fullListener.onAdClicked(mParam, "iron");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors loadAdMob for Ad Manager but has no null guard and no try/catch. Each call therefore
     * starts a new request, and a later onAdLoaded replaces adManagerFull.
     */
    public void loadAdManager(Activity context, String param, String mIdAds) {
        mParam = param;

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(context, mIdAds, adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);

                        adManagerFull = interstitialAd;
                        fullListener.onAdLoaded(mParam, "admanager");
                        LogUtils.logCustom("adManager Adloaded");
                        adManagerFull.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                adManagerFull = null;
                                fullListener.onAdFailed(mParam, "admanager");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                fullListener.onAdOpened(mParam, "admanager");
                                // Cleared once the ad opens, so isNotLoaded reports true until a
                                // new load succeeds.
                                adManagerFull = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                fullListener.onAdDismiss(mParam, "admanager");
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                fullListener.onAdImpression(mParam, "admanager");
                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Cleared on load failure so isNotLoaded keeps reporting true for this
                        // network.
                        adManagerFull = null;
                        LogUtils.logCustom("adManager AdError");
                        fullListener.onAdFailed(mParam, "admanager");
                    }
                });
    }
}
