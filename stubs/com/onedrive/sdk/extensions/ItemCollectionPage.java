// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.extensions;

import java.util.ArrayList;
import java.util.List;

public class ItemCollectionPage {
    private final List<Item> currentPage = new ArrayList<>();

    public List<Item> getCurrentPage() {
        return currentPage;
    }
}
