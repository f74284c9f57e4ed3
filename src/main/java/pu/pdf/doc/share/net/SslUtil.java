/*
 * Builds the TLS socket factory and HTTPS hostname verifier used by network code.
 * createTrustAllSocketFactory initializes a TLS SSLContext with TrustAllManager. When a pinned
 * certificate is set, that manager accepts a server chain once it reaches the pinned certificate,
 * checking the validity of each certificate before it; otherwise it defers to the platform's
 * default trust manager. Client certificates are not checked, and AllowAllHostnameVerifier
 * forwards to the default verifier of HttpsURLConnection.
 */
package pu.pdf.doc.share.net;

import java.security.KeyManagementException;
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
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtil {

    public static SSLSocketFactory createTrustAllSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a new SecureRandom seeds
            // the context.
            sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // The result is null when either exception occurred, so callers must handle a missing
        // factory.
        return ssfFactory;

    }

    /*
     * 可设定固定证书的ssl校验
     */
    public static class TrustAllManager implements X509TrustManager {
        /**
         * This field is package-private and is not assigned within this class; while it is null,
         * server checks go to the platform default.
         */
        X509Certificate pinnedCertificate;

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // The chain is walked in order, and each certificate before the pinned one must be
            // currently valid or checkValidity throws; for example, an expired first certificate
            // aborts the check even if the pinned one comes later.
            if (pinnedCertificate != null) {
                for (X509Certificate cert : chain) {
                    if (cert.equals(pinnedCertificate)) {
                        return;
                    }
                    cert.checkValidity();
                }
                // Reached only when no certificate in the chain equals the pinned one.
                throw new CertificateException("checkServerTrusted No trusted server cert found!");
            } else {
                // 未设定固定证书时交给系统默认校验
                try {
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // Passing a null KeyStore makes the factory use the system's installed trust
                    // anchors.
                    factory.init((KeyStore) null);
                    ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
                } catch (NoSuchAlgorithmException | KeyStoreException e) {
                    throw new CertificateException(e);
                }
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array, so no accepted issuers are advertised.
            return new X509Certificate[]{};
        }
    }

    /*
     * 使用系统默认的域名校验
     */
    public static class AllowAllHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Verification is delegated entirely to the platform's default verifier, which decides
            // whether the hostname matches the session's certificate.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

    }
}
