package com.bytedance.sdk.openadsdk.preload.geckox.i;

/**
 * Network access of the resource preloader: a JSON post and a file download.
 */
public interface b_2 {

    /** Posts the JSON body to the url and returns the response. */
    c_2 a(String url, String json) throws Exception;

    /** Downloads the url into the writer, starting at offset. */
    void a(String url, long offset, com.bytedance.sdk.openadsdk.preload.geckox.buffer.a.b_2 writer) throws Exception;
}
