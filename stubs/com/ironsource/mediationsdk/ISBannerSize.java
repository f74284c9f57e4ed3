// Stand-in for ironSource mediation (served mediation-sdk 8.10.0/9.0.0 lacks setInterstitialListener and sdk.BannerListener/InterstitialListener): loads no ad, reports no fill.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize("BANNER", 320, 50);

    private final String description;
    private final int width;
    private final int height;

    public ISBannerSize(String description, int width, int height) {
        this.description = description;
        this.width = width;
        this.height = height;
    }
}
