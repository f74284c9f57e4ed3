/*
 * An SSLSocketFactory that wraps a TLS context built with a custom X509 trust manager. On every
 * socket it hands out, it limits the enabled protocols to TLSv1.1 and TLSv1.2. The constructor
 * builds the wrapped factory once; each createSocket overload delegates to it and then passes the
 * result through enableTLSOnSocket. Errors during construction or socket creation are rethrown
 * unchanged, including checked ones such as IOException, although no throws clauses are declared.
 */
package com.norvavio.ai.util;

import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 只启用 TLSv1.1 TLSv1.2 协议的SSLSocketFactory
 */

public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * Set only by the constructor, and used by every override.
     */
    private SSLSocketFactory internalSSLSocketFactory;

    public TLSSocketFactory() {
        try {
            // Calling init with a null KeyStore loads the platform's default CA set. The first
            // manager returned is cast to X509TrustManager.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            final X509TrustManager defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
            TrustManager[] tm = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Each certificate's validity period is checked first. An expired or
                    // not-yet-valid certificate anywhere in the chain throws before the default
                    // chain check runs.
                    for (X509Certificate certificate : chain) {
                        certificate.checkValidity();
                    }
                    // 使用系统默认的证书校验
                    defaultTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are passed, so no client certificate is offered, and a null
            // SecureRandom selects the default source.
            sslContext.init(null, tm, null);
            internalSSLSocketFactory = sslContext.getSocketFactory();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return internalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return internalSSLSocketFactory.getSupportedCipherSuites();
    }

    /**
     * 只启用 TLSv1.1 和 TLSv1.2 协议
     */
    private Socket enableTLSOnSocket(Socket ssl) {
        // Null and non-SSL sockets come back unchanged. On SSL sockets, any protocol not in this
        // list, such as TLSv1 or TLSv1.3, is switched off.
        if (ssl != null && ssl instanceof SSLSocket) {
            ((SSLSocket) ssl).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }

        return ssl;
    }

    @Override
    public Socket createSocket() {
        try {
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket());
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Adds TLS on top of the already connected socket s. autoClose decides whether closing the TLS
     * socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) {
        try {
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket(s, host, port, autoClose));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    @Override
    public Socket createSocket(String host, int port) {
        try {
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        try {
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port) {
        try {
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        try {
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T hides the exception's type, so any Throwable, checked or not, escapes
        // without being declared. Callers write "throw rethrow(t)" only to satisfy the compiler.
        throw (T) throwable;
    }
}
