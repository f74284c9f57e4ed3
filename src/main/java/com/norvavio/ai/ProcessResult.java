package com.norvavio.ai;

/**
 * Callback of an asynchronous Runner.process call: the result, or the StateCode text of the
 * failure.
 */
public interface ProcessResult<R> {

    void onSuccess(R result);

    void onError(String errorMessage);
}
