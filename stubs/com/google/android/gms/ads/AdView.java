// Stand-in for Google Mobile Ads (play-services-ads >=20 is not served; 19.0.1 clashes with the >=20 calls): no ad loads, every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
