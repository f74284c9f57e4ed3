/*
 * Passes each OkHttp logging interceptor message to Logger2 under the tag "HttpLogger", but only
 * when the build's log flag is on.
 */
package pu.pdf.doc.share.net.log;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private static final boolean debug = BuildFlags.ENABLE_LOG;

    @Override
    public void log(String message) {
        if (debug) {
            Logger2.log("HttpLogger", message);
        }
    }
}
