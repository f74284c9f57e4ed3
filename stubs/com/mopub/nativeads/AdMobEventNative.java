// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

public class AdMobEventNative extends AdMobNativeBase {
    @Override
    protected void loadNativeAd(Context context, CustomEventNativeListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {
        listener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
    }
}
