// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.extensions;

import android.app.Activity;

import com.onedrive.sdk.authentication.IAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.IClientConfig;

public class OneDriveClient implements IOneDriveClient {
    private final IClientConfig config;

    OneDriveClient(IClientConfig config) {
        this.config = config;
    }

    @Override
    public IAuthenticator getAuthenticator() {
        return config.getAuthenticator();
    }

    @Override
    public DriveRequestBuilder getDrive() {
        return new DriveRequestBuilder();
    }

    public static class Builder {
        private IClientConfig config;

        public Builder fromConfig(IClientConfig config) {
            this.config = config;
            return this;
        }

        /** The Microsoft account login page cannot be reached: sign-in fails and no client is built. */
        public void loginAndBuildClient(Activity activity, ICallback<IOneDriveClient> callback) {
            callback.failure(new ClientException("OneDrive sign-in failed: no network", null));
        }
    }
}
