package com.pelveno.scanner.view.model.ad;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelveno.scanner.view.model.listener.NativeListener;

/**
 * Native-banner ads of the legacy shell. No ad network is present here, so every request reports
 * no fill to the listener and the container stays empty.
 */
public class NativeBannerModel {
    private final NativeListener mListener;

    public NativeBannerModel(NativeListener listener) {
        mListener = listener;
    }

    public void initNativeBanner(Activity activity, RelativeLayout parent, String position) {
        noFill(parent, position);
    }

    public void initNativeBanner(View view, RelativeLayout parent, String position) {
        noFill(parent, position);
    }

    private void noFill(RelativeLayout parent, String position) {
        if (parent != null) {
            parent.removeAllViews();
        }
        if (mListener != null) {
            mListener.onAdNativeFailed("admob", "no fill", position);
        }
    }
}
