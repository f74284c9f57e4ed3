// Stand-in for ironSource mediation (served mediation-sdk 8.10.0/9.0.0 lacks setInterstitialListener and sdk.BannerListener/InterstitialListener): loads no ad, reports no fill.
package com.ironsource.mediationsdk.integration;

import android.content.Context;
import android.util.Log;

public class IntegrationHelper {
    /** Logs that no ad network adapter is present in this build. */
    public static void validateIntegration(Context context) {
        Log.i("IntegrationHelper", "ironSource stand-in: no mediation adapters integrated");
    }
}
