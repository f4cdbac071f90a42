/* Stand-in for the SDK's okhttp-shaped HTTP core, carried out with the JDK's HttpURLConnection.
   Interceptors run in order, then the request goes out; a request with a retry config is sent once more after
   an I/O failure. Hosts outside a non-empty whitelist are refused. */
package com.bytedance.sdk.component.net.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class HttpClient implements NetworkClient {
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-call");
        t.setDaemon(true);
        return t;
    });
    private final int connectTimeout, readTimeout, writeTimeout;
    private final List<Interceptor> interceptors;
    private final Set<String> hostWhitelist;

    private HttpClient(Builder b) {
        connectTimeout = b.connectTimeout; readTimeout = b.readTimeout; writeTimeout = b.writeTimeout;
        interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
        hostWhitelist = b.hostWhitelist;
    }

    public List<Interceptor> interceptors() { return interceptors; }

    /** A builder that starts from this client's settings (video cache). */
    public Builder newBuilder() {
        Builder b = new Builder();
        b.connectTimeout = connectTimeout; b.readTimeout = readTimeout; b.writeTimeout = writeTimeout;
        b.interceptors.addAll(interceptors); b.hostWhitelist = hostWhitelist;
        return b;
    }

    @Override
    public Call newCall(final Request request) {
        return new Call() {
            private volatile boolean canceled;

            public Request request() { return request; }

            public HttpResponse execute() throws IOException {
                if (canceled) throw new IOException("Canceled");
                return proceed(0, request);
            }

            public void enqueue(final Callback callback) {
                final Call self = this;
                ASYNC.execute(() -> {
                    HttpResponse r;
                    try {
                        r = execute();
                    } catch (IOException e) {
                        callback.onFailure(self, e);
                        return;
                    }
                    try {
                        callback.onResponse(self, r);
                    } catch (IOException e) {
                        callback.onFailure(self, e);
                    }
                });
            }

            public void cancel() { canceled = true; }
        };
    }

    private HttpResponse proceed(final int index, Request request) throws IOException {
        if (index < interceptors.size()) {
            final Request current = request;
            return interceptors.get(index).intercept(new Interceptor.Chain() {
                public Request request() { return current; }

                public HttpResponse proceed(Request next) throws IOException { return HttpClient.this.proceed(index + 1, next); }
            });
        }
        try {
            return send(request);
        } catch (IOException e) {
            if (request.clientConfig() != null && request.clientConfig().retry) return send(request);
            throw e;
        }
    }

    private HttpResponse send(Request request) throws IOException {
        String host = request.url().toURL().getHost();
        if (hostWhitelist != null && !hostWhitelist.isEmpty() && !hostWhitelist.contains(host)) {
            throw new IOException("host not allowed: " + host);
        }
        long sent = System.currentTimeMillis();
        HttpURLConnection c = (HttpURLConnection) request.url().toURL().openConnection();
        try {
            c.setConnectTimeout(connectTimeout);
            c.setReadTimeout(Math.max(readTimeout, writeTimeout));
            c.setRequestMethod(request.method());
            Headers h = request.headers();
            for (int i = 0; i < h.size(); i++) c.addRequestProperty(h.name(i), h.value(i));
            if (request.body() != null) {
                c.setDoOutput(true);
                if (request.contentType() != null) c.setRequestProperty("Content-Type", request.contentType());
                try (OutputStream os = c.getOutputStream()) {
                    os.write(request.body());
                }
            }
            int code = c.getResponseCode();
            Headers rh = new Headers();
            for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                if (e.getKey() == null) continue;
                for (String v : e.getValue()) rh.add(e.getKey(), v);
            }
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = is.read(buf)) > 0; ) bos.write(buf, 0, n);
                }
            }
            return new HttpResponse(request, code, c.getResponseMessage(), "http/1.1", rh, new FilePaths(bos.toByteArray()),
                    sent, System.currentTimeMillis());
        } finally {
            c.disconnect();
        }
    }

    public static final class Builder {
        private int connectTimeout = 10000, readTimeout = 10000, writeTimeout = 10000;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Set<String> hostWhitelist;

        public Builder() {
        }

        /** A builder for a named client (video cache); the name only labels it. */
        public Builder(String name) {
        }

        public Builder connectTimeout(long t, TimeUnit unit) { connectTimeout = (int) unit.toMillis(t); return this; }
        public Builder readTimeout(long t, TimeUnit unit) { readTimeout = (int) unit.toMillis(t); return this; }
        public Builder writeTimeout(long t, TimeUnit unit) { writeTimeout = (int) unit.toMillis(t); return this; }
        public Builder addInterceptor(Interceptor i) { interceptors.add(i); return this; }
        public Builder hostWhitelist(Set<String> hosts) { hostWhitelist = hosts; return this; }
        public HttpClient build() { return new HttpClient(this); }
    }

    private final com.bytedance.sdk.component.network.core.LogConfig logConfig = new com.bytedance.sdk.component.network.core.LogConfig();

    public com.bytedance.sdk.component.network.core.LogConfig setLogLevel() { return logConfig; }
}
