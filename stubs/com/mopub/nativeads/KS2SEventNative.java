// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/** Server-to-server (S2S) native ad loader. No S2S server is reachable, so every load fails with no fill. */
public class KS2SEventNative extends CustomEventNative {
    @Override
    protected void loadNativeAd(Context context, CustomEventNativeListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {
        listener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
    }

    /** An S2S ad: media shown as HTML or by the main image URL's file type, in one render format. */
    public abstract static class S2SNativeAd extends StaticNativeAd {
        protected int renderFormat;

        public int getRenderFormat() {
            return renderFormat;
        }

        /** The URL path's file extension with its dot, e.g. ".gif"; null when there is none. */
        public String getSegment(String url) {
            if (url == null) {
                return null;
            }
            String path = Uri.parse(url).getPath();
            if (path == null) {
                return null;
            }
            int dot = path.lastIndexOf('.');
            return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot) : null;
        }
    }
}
