package com.bytedance.sdk.openadsdk.preload.geckox.i;

import com.bytedance.sdk.component.a.b.aa;
import com.bytedance.sdk.component.a.b.r;
import com.bytedance.sdk.component.a.b.u;
import com.bytedance.sdk.component.a.b.v;
import com.bytedance.sdk.component.a.b.y;
import com.bytedance.sdk.component.a.b.z;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class a_2 implements b_2 {
    protected v a;
    protected v b;

    public a_2() {
        a = new v.a_2()
                .a(10L, TimeUnit.SECONDS)
                .b(10L, TimeUnit.SECONDS)
                .c(10L, TimeUnit.SECONDS)
                .a();
        // Same as a except the second and third settings are 30 seconds rather than 10. The
        // download method uses b; the JSON post uses a.
        b = new v.a_2()
                .a(10L, TimeUnit.SECONDS)
                .b(30L, TimeUnit.SECONDS)
                .c(30L, TimeUnit.SECONDS)
                .a();
    }


    @Override
    public c_2 a(String url, String json) throws Exception {
        z body = z.a(u.a("application/json; charset=utf-8"), json);
        y request = new y.a_2()
                .a(url)
                .a(body)
                .d();
        aa response = a.a(request).a();
        // The body is read only on status 200. Any other code still returns a result, with a null
        // body plus the code, so the caller can decide what to do.
        return new c_2(a(response.g()), response.c() == 200 ? response.h().f() : null, response.c(), response.e());
    }

    @Override
    public void a(String url, long offset, com.bytedance.sdk.openadsdk.preload.geckox.buffer.a.b_2 writer) throws Exception {
        BufferedInputStream in = null;
        // Stays 0 if the failure happens before a response arrives, so a 0 in the message means no
        // status was received.
        int statusCode = 0;
        try {
            y request = new y.a_2()
                    .a().a(url)
                    .d();
            aa response = b.a(request).a();
            statusCode = response.c();

            // Copy the response body into the writer in 2 KB chunks
            in = new BufferedInputStream(response.h().c());
            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                writer.write(buf, 0, len);
            }
        } catch (Exception e) {
            throw new RuntimeException("downloadFile failed, code: " + statusCode + ", url:" + url + ", caused by:" + e.getMessage(), e);
        } finally {
            // Runs on success and failure alike. in is still null here if the request failed
            // before the stream was opened.
            com.bytedance.sdk.openadsdk.preload.geckox.utils.b_2.a(in);
        }
    }

    /**
     * A null header set gives null rather than an empty map.
     */
    private Map<String, String> a(r headers) {
        if (headers == null) {
            return null;
        }
        Map<String, String> headersMap = new HashMap<>();
        for (String name : headers.b()) {
            headersMap.put(name, headers.a(name));
        }
        return headersMap;
    }
}
