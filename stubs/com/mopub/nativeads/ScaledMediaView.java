// Stand-in for a view of the MoPub fork the code was built with (not in the served MoPub 5.17.0).
package com.mopub.nativeads;

import android.content.Context;

import com.google.android.gms.ads.formats.MediaView;

/** AdMob media view placed in the native layout's media container. */
public class ScaledMediaView extends MediaView {
    public ScaledMediaView(Context context) {
        super(context);
    }
}
