/*
 * Holds the id and type strings of a banner placed inside a native ad slot, as a plain mutable
 * pair. Nothing here validates or interprets either value.
 */
package com.pelveno.scanner.view.model.data.nativee;

public class InfoBannerInNative {
    private String idBannerInNative;
    /**
     * Kept as free text; this class enforces no set of allowed types.
     */
    private String typeBannerInNative;

    public InfoBannerInNative(String idBannerInNative, String typeBannerInNative) {
        this.idBannerInNative = idBannerInNative;
        this.typeBannerInNative = typeBannerInNative;
    }

    public String getIdBannerInNative() {
        return idBannerInNative;
    }

    public void setIdBannerInNative(String idBannerInNative) {
        this.idBannerInNative = idBannerInNative;
    }

    public String getTypeBannerInNative() {
        return typeBannerInNative;
    }

    public void setTypeBannerInNative(String typeBannerInNative) {
        this.typeBannerInNative = typeBannerInNative;
    }
}
