/*
 * Describes one native ad slot: its type and id, whether a banner may be shown in it, and that
 * banner's settings as an InfoBannerInNative. The no-argument constructor leaves the strings and
 * bannerInNative null and enableBanner false, to be filled in later through the setters.
 */
package com.pelveno.scanner.view.model.data.nativee;

public class InfoNative {
    private String type ;
    private String id;
    /**
     * Only stored here; nothing in this class checks it against bannerInNative being null.
     */
    private boolean enableBanner;

    private InfoBannerInNative bannerInNative ;

    public InfoNative(){

    }

    public InfoNative(String type, String id, boolean enableBanner, InfoBannerInNative bannerInNative) {
        this.type = type;
        this.id = id;
        this.enableBanner = enableBanner;
        this.bannerInNative = bannerInNative;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public InfoBannerInNative getBannerInNative() {
        return bannerInNative;
    }

    public void setBannerInNative(InfoBannerInNative bannerInNative) {
        this.bannerInNative = bannerInNative;
    }

    public boolean isEnableBanner() {
        return enableBanner;
    }

    public void setEnableBanner(boolean enableBanner) {
        this.enableBanner = enableBanner;
    }
}
