/*
 * Holds one process-wide HttpConfig whose getClient call asks its ClientProvider for an HttpStack.
 * By default that provider builds one OkHttpStack on the first request and returns the same
 * instance afterwards.
 */
package app.net;

import app.api.HttpStack;

public class HttpConfig {
    public static class DefaultClientProvider extends ClientProvider {
        private volatile HttpStack client = null;
        private String apiUrl = "https://www.google.com";
        private String statUrl = "https://www.google.com";
        private String updateUrl = "https://www.google.com";
        private String fontsUrl = "https://www.google.com";
        private String loginUrl = "https://www.google.com";
        private String  logUrl = "https://www.google.com";
        private String reportUrl = "https://www.google.com";
        private String pushUrl = "https://www.google.com";

        @Override
        public HttpStack createClient() {
            // Double-checked locking: the volatile read skips the lock once the stack exists, and
            // the second check inside the lock stops two threads that both saw null from each
            // building one.
            if (null == client) {
                synchronized (this) {
                    if (null == client) {
                        client = new OkHttpStack();
                    }
                }
            }
            return client;
        }
    }

    private static final HttpConfig sInstance = new HttpConfig();
    public String apiHost = null;
    public String apiBackupHost = null;
    public boolean enabled = true; //开关
    private String prefix = "";
    private String aesKey = "YOUR_AES_KEY";
    private String signKey = "YOUR_SIGN_KEY";
    private String appId = "YOUR_APP_ID";
    private String appSecret = "YOUR_APP_SECRET";
    private ClientProvider clientProvider = new DefaultClientProvider();
    //请求模式
    private int mode = 1;

    protected HttpConfig() {

    }

    public static HttpConfig getInstance() {
        return sInstance;
    }

    public HttpStack getClient() {
        // Delegates every call to the provider, so whether a stack is reused depends on it; the
        // default provider returns one shared stack.
        return clientProvider.createClient();
    }
}
