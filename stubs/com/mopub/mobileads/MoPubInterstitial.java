// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private final String config;
    private Map<String, Object> localExtras;
    private InterstitialAdListener listener;
    private MoPubErrorCode lastErrorCode;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId, String config) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.config = config;
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        this.localExtras = localExtras;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** No ad server answers: the listener hears "no fill" on the main thread. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                lastErrorCode = MoPubErrorCode.NETWORK_NO_FILL;
                if (!destroyed && listener != null) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, lastErrorCode);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing was loaded, so nothing is shown. */
    public boolean show(Activity activity) {
        return false;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public MoPubErrorCode getLastErrorCode() {
        return lastErrorCode;
    }

    /** JSON of a loaded S2S ad; none is ever loaded. */
    public String getKS2SAdJson() {
        return null;
    }

    public float getEcpm() {
        return 0f;
    }

    /** Name of the network that served the loaded ad; null while nothing is loaded. */
    public String getAdType() {
        return null;
    }

    /** Server extras of the loaded ad's response; null while nothing is loaded. */
    public Map<String, Object> getServerExtras() {
        return null;
    }
}
