/*
 * Holds one process-wide Dropbox client: init builds it once with an OkHttp requestor, getClient
 * hands it out, and clear drops it so a later init can build a fresh one.
 */
package pu.pdf.doc.share.cloud.auth;

import com.dropbox.core.DbxRequestConfig;

public class CloudClientHolder {

    private static com.dropbox.core.v2.DbxClientV2 client;

    public static void init(String accessToken) {
        // Once a client exists, further init calls are ignored, even with a different token; call
        // clear first to switch tokens.
        if (client == null) {
            DbxRequestConfig config = DbxRequestConfig.newBuilder("examples-v2-demo").withHttpRequestor(
                    new com.dropbox.core.http.OkHttp3Requestor(com.dropbox.core.http.OkHttp3Requestor.defaultOkHttpClient()))
                    .build();

            client = new com.dropbox.core.v2.DbxClientV2(config, accessToken);
        }
    }

    public static com.dropbox.core.v2.DbxClientV2 getClient() {
        if (client == null) {
            throw new IllegalStateException("Client not initialized.");
        }
        return client;
    }

    public static void clear() {
        if (client != null) {
            client = null;
        }
    }

}
