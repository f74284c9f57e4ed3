// Stand-in for the OneDrive SDK (com.onedrive.sdk:onedrive-sdk-android is not served): no network, nobody signs in, requests fail through the caller's error callback.
package com.onedrive.sdk.concurrency;

public interface IProgressCallback<Result> extends ICallback<Result> {
    void progress(long current, long max);
}
