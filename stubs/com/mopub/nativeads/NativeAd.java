// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.network.AdResponse;

/** A loaded native ad with the renderer that draws it (MoPubNative reports no fill, so none is made here). */
public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final BaseNativeAd baseNativeAd;
    private final MoPubAdRenderer<BaseNativeAd> renderer;
    private final AdResponse adResponse;
    private final String nativeAdType;
    private final float biddingEcpm;
    private final String biddingConfig;
    private final String biddingNotify;
    private MoPubNativeEventListener eventListener;

    public NativeAd(BaseNativeAd baseNativeAd, MoPubAdRenderer<BaseNativeAd> renderer, AdResponse adResponse,
            String nativeAdType, float biddingEcpm, String biddingConfig, String biddingNotify) {
        this.baseNativeAd = baseNativeAd;
        this.renderer = renderer;
        this.adResponse = adResponse;
        this.nativeAdType = nativeAdType;
        this.biddingEcpm = biddingEcpm;
        this.biddingConfig = biddingConfig;
        this.biddingNotify = biddingNotify;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, baseNativeAd);
    }

    public void prepare(View view) {
        baseNativeAd.prepare(view);
    }

    public void destroy() {
        baseNativeAd.destroy();
        eventListener = null;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public String getNativeAdType() {
        return nativeAdType;
    }

    public float getBiddingEcpm() {
        return biddingEcpm;
    }

    public String getBiddingConfig() {
        return biddingConfig;
    }

    public String getBiddingNotify() {
        return biddingNotify;
    }
}
