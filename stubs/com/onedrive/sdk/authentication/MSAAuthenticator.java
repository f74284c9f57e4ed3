// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.authentication;

import com.onedrive.sdk.concurrency.ICallback;

/** The app supplies its client id and scopes; no account is ever signed in here. */
public abstract class MSAAuthenticator implements IAuthenticator {
    public abstract String getClientId();

    public abstract String[] getScopes();

    @Override
    public IAccountInfo getAccountInfo() {
        return null;
    }

    /** Nothing is signed in, so there is nothing to revoke: logging out succeeds at once. */
    @Override
    public void logout(ICallback<Void> callback) {
        callback.success(null);
    }
}
