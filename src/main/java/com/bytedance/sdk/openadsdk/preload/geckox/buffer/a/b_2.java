package com.bytedance.sdk.openadsdk.preload.geckox.buffer.a;

import java.io.IOException;

/**
 * Destination of a download: receives the bytes in order.
 */
public interface b_2 {
    void write(byte[] buffer, int offset, int length) throws IOException;
}
