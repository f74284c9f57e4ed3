// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.options.Option;

import java.util.List;

public class ItemStreamRequestBuilder {
    private final String path;

    ItemStreamRequestBuilder(String path) {
        this.path = path;
    }

    public ItemStreamRequest buildRequest(List<Option> options) {
        return new ItemStreamRequest(path);
    }
}
