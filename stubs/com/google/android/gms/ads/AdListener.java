// Stand-in for Google Mobile Ads (play-services-ads >=20 is not served; 19.0.1 clashes with the >=20 calls): no ad loads, every load reports no fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
