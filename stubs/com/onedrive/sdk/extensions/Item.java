// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.extensions;

public class Item {
    public String id;
    public String name;
    public Long size;
    public File file;
    public Folder folder;
    public ItemCollectionPage children;
}
