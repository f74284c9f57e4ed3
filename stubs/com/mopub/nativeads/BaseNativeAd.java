// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseNativeAd {
    private final Map<String, Object> localExtras = new HashMap<>();

    public Map<String, Object> getLocalExtras() {
        return localExtras;
    }

    public abstract void prepare(View view);

    public abstract void clear(View view);

    public abstract void destroy();
}
