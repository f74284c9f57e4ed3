// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public final class NativeRendererHelper {
    private NativeRendererHelper() {
    }

    /** Shows contents in the view, or clears it when there are none. */
    public static void addTextView(TextView textView, String contents) {
        if (textView == null) {
            return;
        }
        textView.setText(contents);
    }

    /** Fills each extra's view (by the binder's id) with the ad's extra: text, or an image URL. */
    public static void updateExtras(View mainView, Map<String, Integer> extrasIds, Map<String, Object> extras) {
        if (mainView == null || extrasIds == null || extras == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : extrasIds.entrySet()) {
            View view = mainView.findViewById(entry.getValue());
            Object value = extras.get(entry.getKey());
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
                if (value instanceof String) {
                    NativeImageHelper.loadImageView((String) value, (ImageView) view, null);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setText(value instanceof String ? (String) value : null);
            }
        }
    }
}
