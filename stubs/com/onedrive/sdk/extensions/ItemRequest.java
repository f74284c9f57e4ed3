// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

public class ItemRequest {
    private final String path;
    private String expand;

    ItemRequest(String path) {
        this.path = path;
    }

    public ItemRequest expand(String value) {
        this.expand = value;
        return this;
    }

    /** Blocking get: the service cannot be reached, so it throws. */
    public Item get() throws ClientException {
        throw failure();
    }

    public void get(ICallback<Item> callback) {
        callback.failure(failure());
    }

    public void delete() throws ClientException {
        throw failure();
    }

    public void delete(ICallback<Void> callback) {
        callback.failure(failure());
    }

    private ClientException failure() {
        return new ClientException("OneDrive request " + path + " failed: no network", null);
    }
}
