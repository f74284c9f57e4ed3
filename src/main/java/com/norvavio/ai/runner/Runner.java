package com.norvavio.ai.runner;

import com.norvavio.ai.ProcessResult;

/**
 * An ai function: takes T and gives R, synchronously or through a ProcessResult. The model it needs
 * is checked (and downloaded) before it runs. Implemented by BaseRunner; created by RunnerFactory.
 */
public interface Runner<T, R> {

    R syncProcess(T input);

    void process(T data, ProcessResult<R> callback);

    /**
     * @return the StateCode text of the last model check
     */
    String getErrMsg();

    boolean isModelDownloading();

    boolean isOverrideModel();

    boolean shouldUpdateOrDownloadModel();

    void close();
}
