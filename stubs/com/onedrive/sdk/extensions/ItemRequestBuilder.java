// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.extensions;

public class ItemRequestBuilder {
    private final String path;

    ItemRequestBuilder(String path) {
        this.path = path;
    }

    public ItemRequest buildRequest() {
        return new ItemRequest(path);
    }

    public ItemCollectionRequestBuilder getChildren() {
        return new ItemCollectionRequestBuilder(path + "/children");
    }

    public ItemStreamRequestBuilder getContent() {
        return new ItemStreamRequestBuilder(path + "/content");
    }
}
