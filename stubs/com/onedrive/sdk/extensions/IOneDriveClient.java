// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.authentication.IAuthenticator;

public interface IOneDriveClient {
    IAuthenticator getAuthenticator();

    DriveRequestBuilder getDrive();
}
