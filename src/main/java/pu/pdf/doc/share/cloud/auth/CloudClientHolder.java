package pu.pdf.doc.share.cloud.auth;

import d.c.a.j_2;

public class CloudClientHolder {

    private static d.c.a.a0.a_2 client;

    public static void init(String accessToken) {
        if (client == null) {
            j_2 config = j_2.e("examples-v2-demo").b(
                    new d.c.a.w.b_2(d.c.a.w.b_2.e()))
                    .a();

            client = new d.c.a.a0.a_2(config, accessToken);
        }
    }

    public static d.c.a.a0.a_2 getClient() {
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
