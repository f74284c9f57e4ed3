// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** A native ad made of static assets (title, text, images, call to action). */
public abstract class StaticNativeAd extends BaseNativeAd {
    protected String title;
    protected String text;
    protected String callToAction;
    protected String mainImageUrl;
    protected Drawable iconDrawable;
    protected String adShowType;
    protected String mainHtmlData;
    private final Map<String, Object> extras = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    /** How the main media is shown, e.g. "html". */
    public String getAdShowType() {
        return adShowType;
    }

    public String getMainHtmlData() {
        return mainHtmlData;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public void prepare(View view) {
    }

    @Override
    public void clear(View view) {
    }

    @Override
    public void destroy() {
    }
}
