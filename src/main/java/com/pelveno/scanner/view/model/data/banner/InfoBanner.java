package com.pelveno.scanner.view.model.data.banner;

/**
 * Banner ad settings from the remote ad config: network type ("admob", "iron", ...) and ad id.
 */
public class InfoBanner {
    private String type;
    private String id;

    public InfoBanner(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
