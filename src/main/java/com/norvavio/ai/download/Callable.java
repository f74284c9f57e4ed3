package com.norvavio.ai.download;

/**
 * A download step run synchronously on the caller's thread; the answer is its StateCode.
 */
public interface Callable {

    StateCode execute();
}
