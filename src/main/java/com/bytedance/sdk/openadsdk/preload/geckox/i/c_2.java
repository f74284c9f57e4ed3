package com.bytedance.sdk.openadsdk.preload.geckox.i;

import java.util.Map;

/**
 * A response of the preloader's JSON post: headers, body (null unless the status is 200), status
 * code and message.
 */
public class c_2 {
    public final Map<String, String> a;
    public final String b;
    public final int c;
    public final String d;

    public c_2(Map<String, String> headers, String body, int code, String message) {
        this.a = headers;
        this.b = body;
        this.c = code;
        this.d = message;
    }
}
