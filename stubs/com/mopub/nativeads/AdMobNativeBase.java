// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/** AdMob native adapters; AdMob has no ad for this build, so none is ever created. */
public abstract class AdMobNativeBase extends CustomEventNative {
    public abstract static class AdMobStaticNativeAd extends StaticNativeAd {
        private UnifiedNativeAdView nativeAdView;

        /** Attaches the ad to the frame the renderer filled with its asset views. */
        public void setNativeMediationAd(UnifiedNativeAdView adView) {
            this.nativeAdView = adView;
        }
    }
}
