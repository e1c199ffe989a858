/*
 * Wraps the platform's default X509 trust manager. Client checks and accepted issuers go straight
 * to it. Server checks first run the platform validation, then require the leaf certificate's
 * subject to contain "CN=" plus one of the allowed hosts. The host set is kept as the reference
 * that was passed in.
 */
package com.norrinix.ld.sdk.util;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 系统证书校验通过后，要求服务端证书的 CN 属于授权主机集合
 */
public final class SslTrustManager implements X509TrustManager {
    public final Set<String> hosts;
    public final X509TrustManager system;

    public SslTrustManager(Set<String> hosts) throws Exception {
        this.hosts = hosts;
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted CAs.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // If several X509 managers are returned, the last one in the array is kept.
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
            }
        }
        this.system = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Runs first, so a chain the platform rejects throws before the host check.
        system.checkServerTrusted(chain, authType);
        // chain[0] is the server's own certificate. getName gives the RFC 2253 form, for example
        // "CN=api.host.test,O=Org".
        String subject = chain[0].getSubjectX500Principal().getName();
        for (String host : hosts) {
            // A substring test: with host "api.host.test", the subject above matches and the check
            // returns. If no host matches, it throws.
            if (subject.contains("CN=" + host)) {
                return;
            }
        }
        throw new CertificateException("untrusted certificate " + subject);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return system.getAcceptedIssuers();
    }
}
