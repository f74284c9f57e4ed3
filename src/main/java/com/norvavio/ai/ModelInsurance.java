package com.norvavio.ai;

import com.norvavio.ai.download.DownloadStateListener;
import com.norvavio.ai.module.KAIModelDownloadManager;
import com.norvavio.ai.runner.RunnerFactory;

/**
 * Makes sure the model of an ai function is on disk and current: the sync check hands back the
 * download manager that runs it, the async check reports through the listener.
 */
public interface ModelInsurance {

    KAIModelDownloadManager checkUpdateProcessSync(RunnerFactory.AiFunc aiFunc);

    void checkUpdateProcessAsync(RunnerFactory.AiFunc aiFunc, DownloadStateListener downloadStateListener);
}
