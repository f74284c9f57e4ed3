// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Requests one native ad for a scene and placement. */
public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Context context;
    private final String sceneName;
    private final String placementId;
    private final String biddingConfig;
    private MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer<?>> renderers = new ArrayList<>();
    private Map<String, Object> localExtras;
    private NativeErrorCode lastErrorCode;

    public MoPubNative(Context context, String sceneName, String placementId, String biddingConfig,
            MoPubNativeNetworkListener listener) {
        this.context = context;
        this.sceneName = sceneName;
        this.placementId = placementId;
        this.biddingConfig = biddingConfig;
        this.listener = listener;
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        this.localExtras = localExtras;
    }

    public void registerAdRenderer(MoPubAdRenderer<?> renderer) {
        renderers.add(renderer);
    }

    /** No ad server answers: the listener hears "no fill" on the main thread. */
    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                lastErrorCode = NativeErrorCode.NETWORK_NO_FILL;
                if (listener != null) {
                    listener.onNativeFail(lastErrorCode);
                }
            }
        });
    }

    public NativeErrorCode getLastErrorCode() {
        return lastErrorCode;
    }

    public void destroy() {
        listener = null;
        renderers.clear();
    }
}
