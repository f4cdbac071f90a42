/*
 * Declares abstract HTTP operations: creating calls, adding header lines, attaching or reading a
 * response cache entry, applying a connection spec to a TLS socket, reading a response code and
 * comparing addresses, reached through the static instance field, which must hold an
 * implementation before use.
 */
package http.support;

import http.Address;
import http.ConnectionSpec;
import http.FilePaths;
import http.Headers;
import http.Response;

import http.connection.CacheEntry;
import http.connection.Call;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

public abstract class HttpBridge {

    public static HttpBridge instance;

    public abstract Call newCall(FilePaths request);

    public abstract void addLenient(Headers.Builder builder, String line);

    public abstract void addLine(Headers.Builder builder, String name, String value);

    public abstract void setCache(
            Response.Builder builder, CacheEntry internalCache);

    @Nullable
    public abstract CacheEntry internalCache(Response response);

    public abstract void configureTls(ConnectionSpec tls, SSLSocket sslSocket, boolean fallback);

    public abstract int responseCode(Response.Builder builder);

    public abstract boolean sameAddress(Address some, Address b);
}
