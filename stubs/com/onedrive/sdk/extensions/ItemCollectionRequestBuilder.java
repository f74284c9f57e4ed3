// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.extensions;

public class ItemCollectionRequestBuilder {
    private final String path;

    ItemCollectionRequestBuilder(String path) {
        this.path = path;
    }

    public ItemRequestBuilder byId(String id) {
        return new ItemRequestBuilder(path + "/" + id);
    }
}
