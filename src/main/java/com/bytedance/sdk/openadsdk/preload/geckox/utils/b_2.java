/*
 * Only an IOException from close is swallowed; a RuntimeException still propagates, and the
 * private constructor keeps the class from being instantiated.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, ignoring nulls and errors.
 */
public final class b_2 {

    private b_2() {
    }

    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
