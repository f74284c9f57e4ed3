// Stand-in for a view of the MoPub fork the code was built with (not in the served MoPub 5.17.0).
package com.mopub.nativeads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SplashView extends ImageView {
    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
