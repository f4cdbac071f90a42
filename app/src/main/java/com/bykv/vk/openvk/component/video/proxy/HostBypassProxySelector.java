/*
 * Installs a process-wide ProxySelector that sends connections to one host and port directly and
 * hands every other URI, and every connection-failure report, to the selector that was the default
 * when this one was created.
 */
package com.bykv.vk.openvk.component.video.proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import overlay.StringDecoder;

public class HostBypassProxySelector extends ProxySelector {
    /**
     * One shared, immutable answer returned for the bypassed endpoint, so no new list is built per
     * lookup.
     */
    private static final List<Proxy> NO_PROXY_LIST = Collections.singletonList(Proxy.NO_PROXY);
    private final String host;
    private final int port;
    /**
     * Captured when the object is built, before install replaces the default, so delegation goes
     * to the previous selector; calling install again wraps the earlier instance.
     */
    private final ProxySelector defaultSelector = ProxySelector.getDefault();

    private HostBypassProxySelector(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static void install(String host, int port) {
        ProxySelector.setDefault(new HostBypassProxySelector(host, port));
    }

    @Override
    public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {
        defaultSelector.connectFailed(uri, socketAddress, e);
    }

    @Override
    public List<Proxy> select(URI uri) {
        if (uri == null) {
            // A null URI is rejected, as the ProxySelector contract requires.
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else {
            return host.equalsIgnoreCase(uri.getHost()) && port == uri.getPort() ? NO_PROXY_LIST : defaultSelector.select(uri);
        }
    }
}
