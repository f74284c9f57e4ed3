/*
 * Pairs a banner name with its InfoBanner settings in a plain mutable holder. Both values come
 * through the constructor and can be replaced by setters, with no checks on either.
 */
package com.pelveno.scanner.view.model.data.banner;

public class BnName {
    private String name;
    private  InfoBanner infoBanner;

    public BnName(String name, InfoBanner infoBanner) {
        this.name = name;
        this.infoBanner = infoBanner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public InfoBanner getInfoBanner() {
        return infoBanner;
    }

    public void setInfoBanner(InfoBanner infoBanner) {
        this.infoBanner = infoBanner;
    }
}
