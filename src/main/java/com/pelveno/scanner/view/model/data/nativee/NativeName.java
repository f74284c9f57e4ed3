/*
 * Pairs a native slot name with its InfoNative settings in a plain mutable holder. The underscored
 * getter and setter names follow the field name native_name.
 */
package com.pelveno.scanner.view.model.data.nativee;

public class NativeName {
    private String native_name;
    private  InfoNative infoNative;

    public NativeName(String native_name, InfoNative infoNative) {
        this.native_name = native_name;
        this.infoNative = infoNative;
    }

    public String getNative_name() {
        return native_name;
    }

    public void setNative_name(String native_name) {
        this.native_name = native_name;
    }

    public InfoNative getInfoNative() {
        return infoNative;
    }

    public void setInfoNative(InfoNative infoNative) {
        this.infoNative = infoNative;
    }
}
