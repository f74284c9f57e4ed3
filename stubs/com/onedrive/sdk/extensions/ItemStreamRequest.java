// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.IProgressCallback;
import com.onedrive.sdk.core.ClientException;

public class ItemStreamRequest {
    private final String path;

    ItemStreamRequest(String path) {
        this.path = path;
    }

    /** The upload cannot reach the service: the callback gets a failure and no bytes are sent. */
    public void put(byte[] content, IProgressCallback<Item> callback) {
        callback.failure(new ClientException("OneDrive upload " + path + " failed: no network", null));
    }
}
