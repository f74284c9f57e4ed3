// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

/** Ids of the views in a native ad layout. */
public class ViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int callToActionTextId;
    public final int mainImageId;
    public final int mainWebViewId;
    public final int mediaContainerId;
    public final int iconImageId;
    public final int iconContainerId;
    public final int privacyInformationIconImageId;
    public final int adChoiceContainerId;
    public final int adBadgeContainerId;
    public final int backgroundImgId;
    public final int splashPageId;
    public final int bottomLayoutId;
    public final Map<String, Integer> extras;

    private ViewBinder(Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        textId = b.textId;
        callToActionTextId = b.callToActionTextId;
        mainImageId = b.mainImageId;
        mainWebViewId = b.mainWebViewId;
        mediaContainerId = b.mediaContainerId;
        iconImageId = b.iconImageId;
        iconContainerId = b.iconContainerId;
        privacyInformationIconImageId = b.privacyInformationIconImageId;
        adChoiceContainerId = b.adChoiceContainerId;
        adBadgeContainerId = b.adBadgeContainerId;
        backgroundImgId = b.backgroundImgId;
        splashPageId = b.splashPageId;
        bottomLayoutId = b.bottomLayoutId;
        extras = b.extras;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getSplashPageId() {
        return splashPageId;
    }

    public int getBottomLayoutId() {
        return bottomLayoutId;
    }

    public static final class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int callToActionTextId;
        private int mainImageId;
        private int mainWebViewId;
        private int mediaContainerId;
        private int iconImageId;
        private int iconContainerId;
        private int privacyInformationIconImageId;
        private int adChoiceContainerId;
        private int adBadgeContainerId;
        private int backgroundImgId;
        private int splashPageId;
        private int bottomLayoutId;
        private final Map<String, Integer> extras = new HashMap<>();

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder textId(int id) {
            textId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionTextId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        public Builder mainWebViewId(int id) {
            mainWebViewId = id;
            return this;
        }

        public Builder mediaContainerId(int id) {
            mediaContainerId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder iconContainerId(int id) {
            iconContainerId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            privacyInformationIconImageId = id;
            return this;
        }

        public Builder adChoiceContainerId(int id) {
            adChoiceContainerId = id;
            return this;
        }

        public Builder adBadgeContainer(int id) {
            adBadgeContainerId = id;
            return this;
        }

        public Builder backgroundImgId(int id) {
            backgroundImgId = id;
            return this;
        }

        public Builder splashPageId(int id) {
            splashPageId = id;
            return this;
        }

        public Builder bottomLayoutId(int id) {
            bottomLayoutId = id;
            return this;
        }

        public Builder addExtra(String key, int id) {
            extras.put(key, id);
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
