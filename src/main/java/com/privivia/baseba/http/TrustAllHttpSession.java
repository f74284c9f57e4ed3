/*
 * HttpSession variant that, before each request, installs a new process-wide default
 * SSLSocketFactory and HostnameVerifier on HttpsURLConnection. Its trust manager checks server
 * chains with the platform's default X509TrustManager. Its hostname verifier forwards to the
 * platform verifier saved when the class loads. These defaults apply to every HttpsURLConnection
 * the process creates afterwards, not just to this session's.
 */
package com.privivia.baseba.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllHttpSession extends HttpSession {
    /**
     * One shared array used by each installTrustAll call.
     */
    private final static TrustManager[] trustManagers = { new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Validate against the platform's trusted CAs
            try {
                // A new factory is built for each server check, and init with a null KeyStore
                // loads the platform's default trust store.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Only the first X509TrustManager found is consulted; its exception, or its
                // return, decides the check.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                        return;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            // Reached only when the factory offers no X509TrustManager.
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    } };
    // Platform verifier captured before it is replaced below
    private static final HostnameVerifier systemHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    /**
     * Forwards to the verifier saved when the class loaded. Because that value was read before
     * setDefaultHostnameVerifier below, it is never this wrapper itself.
     */
    private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String host, SSLSession session) {
            return systemHostnameVerifier.verify(host, session);
        }
    };

    /**
     * If any step throws, the stack trace is printed and the earlier defaults stay in place, and
     * the request still runs.
     */
    private void installTrustAll() {
        try {
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            // Only connections created after this call pick up the new factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpResponse connectAndSend(String url, byte[] post_data, boolean isPost) {
        // Must come first: super.connectAndSend opens the connection, and that is when the new
        // defaults are applied.
        this.installTrustAll();
        return super.connectAndSend(url, post_data, isPost);
    }
}
