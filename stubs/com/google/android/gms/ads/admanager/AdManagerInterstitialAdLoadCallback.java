// Stand-in for Google Mobile Ads (play-services-ads >=20 is not served; 19.0.1 clashes with the >=20 calls): no ad loads, every load reports no fill.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.common.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {
}
