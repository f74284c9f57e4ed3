// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.options;

public class Option {
    private final String name;
    private final String value;

    public Option(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
