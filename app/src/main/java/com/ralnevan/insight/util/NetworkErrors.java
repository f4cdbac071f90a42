/*
 * Identifies network-related failures in two ways: a fixed set of names filled once at class load,
 * and an instanceof check against standard networking exception types.
 */
package com.ralnevan.insight.util;

import java.util.HashSet;
import java.util.Set;

public final class NetworkErrors {

    /**
     * Filled once in the static block below. Identical strings collapse in the HashSet, so the set
     * may hold fewer entries than there are add calls.
     */
    private static final Set<String> networkErrorNames = new HashSet<>();

    static {
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
        networkErrorNames.add(o5.b_2.a(""));
    }

    /**
     * Returns the shared set itself, so changes made by a caller are seen by every other caller.
     */
    public static Set<String> getNetworkErrorNames() {
        return networkErrorNames;
    }

    /**
     * Only the given throwable's own type is checked, not its causes; subclasses match through
     * instanceof, for example SSLHandshakeException through SSLException. A null argument counts
     * as a network error.
     */
    public static boolean isNetworkException(Throwable e) {
        if (e == null) {
            return true;
        }

        // If a check throws, for example because a referenced class cannot be loaded, the stack
        // trace is printed and the method returns false.
        try {
            if (e instanceof org.apache.http.conn.ConnectTimeoutException) {
                return true;
            } else if (e instanceof java.net.SocketTimeoutException) {
                return true;
            } else if (e instanceof java.net.BindException) {
                return true;
            } else if (e instanceof java.net.ConnectException) {
                return true;
            } else if (e instanceof java.net.NoRouteToHostException) {
                return true;
            } else if (e instanceof java.net.PortUnreachableException) {
                return true;
            } else if (e instanceof java.net.SocketException) {
                return true;
            } else if (e instanceof java.net.UnknownHostException) {
                return true;
            } else if (e instanceof java.net.ProtocolException) {
                return true;
            } else if (e instanceof javax.net.ssl.SSLException) {
                return true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return false;
    }

}
