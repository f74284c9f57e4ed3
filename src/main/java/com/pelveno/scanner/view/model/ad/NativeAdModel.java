package com.pelveno.scanner.view.model.ad;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelveno.scanner.view.interf.iNativeExit;
import com.pelveno.scanner.view.model.listener.NativeListener;

/**
 * Native ads of the legacy shell (home list and exit dialog). No ad network is present here, so
 * every request reports no fill to the listener and adViewBackApp stays null (BackDialog then shows
 * no ad).
 */
public class NativeAdModel {
    private static final String NO_FILL = "no fill";
    private final NativeListener mListener;
    public View adViewBackApp;

    public NativeAdModel(NativeListener listener) {
        mListener = listener;
    }

    public void initAdmob(Activity activity, RelativeLayout parent, String position) {
        noFill(parent, position);
    }

    public void initAdmob(View view, RelativeLayout parent, String position) {
        noFill(parent, position);
    }

    /** Preloads the exit-dialog ad; with no fill, mInfo is not called. */
    public void initAdmobBackApp(Activity activity, String position, iNativeExit mInfo) {
        adViewBackApp = null;
        if (mListener != null) {
            mListener.onAdNativeFailed("admob", NO_FILL, position);
        }
    }

    private void noFill(RelativeLayout parent, String position) {
        if (parent != null) {
            parent.removeAllViews();
        }
        if (mListener != null) {
            mListener.onAdNativeFailed("admob", NO_FILL, position);
        }
    }
}
