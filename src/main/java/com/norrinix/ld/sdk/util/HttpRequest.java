/*
 * Runs one HTTP GET. Builder collects URL-encoded query parameters and headers and appends them to
 * a base URL. execute opens the connection, lets HttpResponse check the status, reads the whole
 * body as a string and closes the response. When sslCertCheck is set and the host set is
 * non-empty, an HTTPS connection gets a TLS context with SslTrustManager and SslHostnameVerifier
 * built from those hosts. I/O failures and status codes outside 200–399 become HttpException.
 */
package com.norrinix.ld.sdk.util;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class HttpRequest {

    public final URL url;
    public final Map<String, String> headers;
    public final boolean sslCertCheck;
    public final Set<String> sslHosts;

    /**
     * The headers map and host set are stored by reference, exactly as passed in.
     */
    public HttpRequest(URL url, Map<String, String> headers, boolean sslCertCheck, Set<String> sslHosts) {
        this.url = url;
        this.headers = headers;
        this.sslCertCheck = sslCertCheck;
        this.sslHosts = sslHosts;
    }

    private void applyHeaders(HttpURLConnection connection) {
        for (String header : headers.keySet()) {
            connection.setRequestProperty(header, headers.get(header));
        }
    }

    private HttpResponse connect() throws HttpException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            Logger.debug(String.format("checkAuth mIsOpenSSLCertCheck: %s", sslCertCheck));
            if (sslCertCheck) {
                // Copying a null sslHosts throws NullPointerException, so sslCertCheck requires a
                // host set. That exception is not an IOException and leaves connect uncaught.
                Set<String> hosts = new HashSet<>(sslHosts);
                // Plain HTTP connections, or an empty host set, skip the custom TLS setup and keep
                // the connection's default behaviour.
                if (connection instanceof HttpsURLConnection && !hosts.isEmpty()) {
                    try {
                        HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) connection;
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        TrustManager[] trustManagers = new TrustManager[]{new SslTrustManager(hosts)};
                        sslContext.init(null, trustManagers, new SecureRandom());
                        httpsUrlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                        HostnameVerifier hostnameVerifier = new SslHostnameVerifier(hosts);
                        httpsUrlConnection.setHostnameVerifier(hostnameVerifier);
                    } catch (Exception e) {
                        Log.e("SSLCheck", e.toString());
                    }
                }
            }
            // Asks the server to close the connection after this response instead of keeping the
            // socket open.
            connection.setRequestProperty("Connection", "close");
            // The connect timeout is 45 seconds and the read timeout is 60 seconds.
            connection.setConnectTimeout(45 * 1000);
            connection.setReadTimeout(60 * 1000);
            Logger.debug("GET:%s", url);
            connection.setRequestMethod("GET");
            applyHeaders(connection);
            // Make the request.
            return new HttpResponse(connection);
        } catch (IOException e) {
            if (connection != null) {
                try {
                    // On an I/O failure, the error body is logged if the server sent one, and then
                    // the connection is disconnected.
                    String msg = IoUtils.readString(connection.getErrorStream());
                    Logger.debug("error request url:%s,error:%s", url, msg);
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw new HttpException(e);
        }
    }

    /**
     * Returns the whole response body as one string. The finally block closes the response even
     * when reading the body fails.
     */
    public String execute() throws HttpException, IOException {
        HttpResponse response = null;
        String responseText;
        try {
            response = connect();
            InputStream inputStream = response.connection.getInputStream();
            responseText = IoUtils.readString(inputStream);
        } finally {
            IoUtils.closeQuietly(response);
        }

        return responseText;
    }

    /**
     * HTTP response.
     */
    public static final class HttpResponse implements Closeable {
        public final HttpURLConnection connection;
        public final int responseCode;

        public HttpResponse(HttpURLConnection connection) throws HttpException {
            this.connection = connection;
            try {
                this.responseCode = connection.getResponseCode();
                Logger.debug(String.format("Response response code:%s ", this.responseCode));
                // For example, 200, 204 and 302 pass, while 199 and 404 throw HttpException
                // carrying the code.
                if (responseCode < 200 || responseCode >= 400) {
                    throw new HttpException(responseCode);
                }
            } catch (IOException e) {
                throw new HttpException(e);
            }
        }

        @Override
        public void close() {
            try {
                // getInputStream can throw on error responses, and catching that here ensures
                // disconnect still runs.
                IoUtils.closeQuietly(connection.getInputStream());
            } catch (Exception ignored) {
            }
            connection.disconnect();
        }
    }

    public static final class Builder {

        public final Map<String, String> params;
        public final Map<String, String> requestHeaders;
        public boolean verifySsl = false;
        public Set<String> sslHosts = null;

        public Builder() {
            this.params = new HashMap<>();
            this.requestHeaders = new HashMap<>();
        }

        /**
         * Values are URL-encoded as UTF-8, but keys are added unencoded. A null value still
         * records the key, which later appears as "key=". Adding the same key twice keeps the last
         * value.
         */
        public Builder addParam(String key, Object value) throws UnsupportedEncodingException {
            if (value == null) {
                params.put(key, null);
            } else {
                params.put(key, URLEncoder.encode(value.toString(), "UTF-8"));
            }
            return this;
        }

        public HttpRequest build(String url) throws MalformedURLException {
            StringBuilder requestUrl = new StringBuilder(url);
            if (url.endsWith("/")) {
                requestUrl.deleteCharAt(url.length() - 1);
                requestUrl.append(url.contains("?") ? "&" : "?");
            } else if (!url.contains("?")) {
                requestUrl.append("?");
            } else if (!url.endsWith("&")) {
                requestUrl.append("&");
            }
            // Parameters follow HashMap iteration order, not insertion order, and "&" is placed
            // only between them. With no parameters, the URL ends in the separator added above.
            int count = 0;
            for (String param : params.keySet()) {
                requestUrl.append(param);
                String value = params.get(param);
                requestUrl.append("=");
                if (value != null) {
                    requestUrl.append(value);
                }
                if (count < params.size() - 1) {
                    requestUrl.append("&");
                }
                count++;
            }
            // The builder's own requestHeaders map is passed along, so headers added to it after
            // build also reach the request.
            return new HttpRequest(new URL(requestUrl.toString()), requestHeaders, verifySsl, sslHosts);
        }
    }
}
