// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.common.logging;

import android.util.Log;

public final class MoPubLog {
    private MoPubLog() {
    }

    public static void w(String message, Throwable throwable) {
        Log.w("MoPub", message, throwable);
    }
}
