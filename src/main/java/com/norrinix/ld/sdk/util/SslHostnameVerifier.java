/*
 * Accepts a hostname only if it is in the given set and the platform's default verifier also
 * accepts it for the session.
 */
package com.norrinix.ld.sdk.util;

import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 只接受授权主机集合中的主机名，并做系统默认校验
 */
public final class SslHostnameVerifier implements HostnameVerifier {
    public final Set<String> hosts;

    public SslHostnameVerifier(Set<String> hosts) {
        this.hosts = hosts;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Short-circuits, so a host outside the set is rejected without running the default check.
        return hosts.contains(hostname)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
