/*
 * Variant of the model download manager with its own server handling. It can skip the server check
 * for functions that AiAgent marks, reporting STATE_SER_API_ERR instead. It also builds the
 * model-list URL on its own HTTPS host rather than from the base builder. Locking, retries and
 * downloads all come from the parent class.
 */
package com.norvavio.ai.module;

import android.content.Context;
import android.net.Uri;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.download.DownloadStateListener;
import com.norvavio.ai.download.StateCode;
import com.norvavio.ai.runner.RunnerFactory;

public class OverseaKAIModelDownloadManager extends KAIModelDownloadManager{

    public OverseaKAIModelDownloadManager(Context context) {
        super(context);
    }

    @Override
    protected StateCode checkFromServer(Context context, RunnerFactory.AiFunc func, int retry) {
        // A skipped function fails at once with no network call and no retry; the lock file
        // written before this call still remains.
        if (AiAgent.isOverseaSkipCheck(func)) {
            if (mListener != null) {
                mListener.onDownloadFailed(ERR_CODE_NET, StateCode.STATE_SER_API_ERR);
            }
            return StateCode.STATE_SER_API_ERR;
        }
        return super.checkFromServer(context, func, retry);
    }

    @Override
    protected Uri.Builder getServerBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        boolean testServer = AiAgent.isTestServer();
        // The test flag only chooses the host; the path appended below is the same for both hosts.
        String host = testServer ? "api-test.example" : "api.example";
        builder.authority(host).appendPath("api").appendPath("map")
                .appendPath("android").appendPath("ai").appendPath("ai_sdk_client")
                .appendPath("model").appendPath("list");
        return builder;
    }

}
