/*
 * Process-wide singleton that picks a model download manager on each call from
 * AiAgent.isOverseaVersion: the oversea subclass when the flag is true, the base class otherwise.
 * The asynchronous path creates the manager and starts its update check with the given listener.
 * The synchronous path only returns a new manager, leaving the caller to drive it. Because the
 * flag is read on every call, changing it later changes which manager later calls get.
 */
package com.norvavio.ai;

import android.content.Context;

import com.norvavio.ai.download.DownloadStateListener;
import com.norvavio.ai.module.KAIModelDownloadManager;
import com.norvavio.ai.module.OverseaKAIModelDownloadManager;
import com.norvavio.ai.runner.RunnerFactory;

public class KAIModelManager implements ModelInsurance {

    /**
     * volatile so that, with the double check in getInstance, other threads never see a partly
     * constructed instance.
     */
    private static volatile KAIModelManager mInstance;
    private Context mContext;

    private KAIModelManager(Context context) {
        this.mContext = context;
    }

    /**
     * Only the first caller's context is stored. Contexts passed on later calls are ignored.
     */
    public static KAIModelManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (KAIModelManager.class) {
                if (mInstance == null) {
                    mInstance = new KAIModelManager(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void checkUpdateProcessAsync(RunnerFactory.AiFunc aiFunc, DownloadStateListener downloadStateListener) {
        KAIModelDownloadManager downloadManager;
        if (AiAgent.isOverseaVersion()) {
            downloadManager = new OverseaKAIModelDownloadManager(this.mContext);
        } else {
            downloadManager = new KAIModelDownloadManager(this.mContext);
        }
        downloadManager.checkUpdateProcessAsync(this.mContext, aiFunc, downloadStateListener);
    }

    @Override
    public KAIModelDownloadManager checkUpdateProcessSync(RunnerFactory.AiFunc aiFunc) {
        return AiAgent.isOverseaVersion() ? new OverseaKAIModelDownloadManager(this.mContext) : new KAIModelDownloadManager(this.mContext);
    }
}
