/*
 * Builds TLS settings that trust only the certificates read from a PEM stream. createSslMaterial
 * loads every certificate into a fresh in-memory key store, derives an X509 trust manager from it,
 * and initialises a TLS context with that trust manager alone. It returns the socket factory
 * together with the same trust manager, the pair an OkHttp client is built with. CertTrustManager
 * is a hostname verifier that defers to the platform default.
 */
package pu.pdf.doc.share.net.http.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS 配置: 由 PEM 证书建立只信任这些证书的 SSLSocketFactory 与 TrustManager.
 */
public class SslConfig {

    /** OkHttpClient.Builder#sslSocketFactory 需要的一对对象 */
    public static class SslMaterial {
        public final SSLSocketFactory sslSocketFactory;
        public final X509TrustManager trustManager;

        SslMaterial(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
        }
    }

    /**
     * 读取 PEM 中的全部证书 (读完关闭流)
     *
     * @throws IOException 读取失败或证书/TLS 初始化失败时
     */
    public static SslMaterial createSslMaterial(InputStream pem) throws IOException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A key store must be loaded before use; null, null initialises it empty.
            keyStore.load(null, null);
            int index = 0;
            for (Certificate certificate : factory.generateCertificates(pem)) {
                // Aliases run cert0, cert1, …, one per certificate, so none overwrites another; a
                // stream with no certificates leaves the store empty.
                keyStore.setCertificateEntry("cert" + index++, certificate);
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            // The same instance is handed to the context and returned, so the socket factory and
            // the trust manager agree.
            X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers means no client certificate is offered; a null random source uses
            // the default one.
            context.init(null, new TrustManager[]{trustManager}, null);
            return new SslMaterial(context.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException e) {
            // Security failures are wrapped so that callers handle a single IOException type.
            throw new IOException("Can't create ssl material", e);
        } finally {
            // The stream is closed on both success and failure.
            pem.close();
        }
    }

    /** 主机名校验: 交给系统默认的校验 */
    public static class CertTrustManager implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
