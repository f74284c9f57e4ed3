package com.pelveno.scanner.view.model.data.intertitial;

/**
 * Interstitial ad settings from the remote ad config: network type ("admob", "max", "admanager",
 * "iron") and ad id.
 */
public class InF {
    private String type;
    private String id;

    public InF(String type, String id) {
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
