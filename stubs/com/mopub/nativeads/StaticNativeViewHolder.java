// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

import android.view.View;
import android.widget.ImageView;

/** The views of one rendered native ad, looked up by the ViewBinder's ids. */
public class StaticNativeViewHolder {
    public View mainView;
    public ImageView mainImageView;
    public View mainWebView;
    public View frameLayout;

    private StaticNativeViewHolder() {
    }

    /** A view of the wrong type for an id (e.g. no ImageView at mainImageId) is left null. */
    public static StaticNativeViewHolder fromViewBinder(View view, ViewBinder viewBinder) {
        StaticNativeViewHolder holder = new StaticNativeViewHolder();
        holder.mainView = view;
        View image = view.findViewById(viewBinder.mainImageId);
        holder.mainImageView = image instanceof ImageView ? (ImageView) image : null;
        holder.mainWebView = view.findViewById(viewBinder.mainWebViewId);
        holder.frameLayout = view.findViewById(viewBinder.mediaContainerId);
        return holder;
    }
}
