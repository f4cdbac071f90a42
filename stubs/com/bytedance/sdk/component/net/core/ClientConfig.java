/* Stand-in for the SDK's okhttp-shaped HTTP core, carried out with the JDK's HttpURLConnection. */
package com.bytedance.sdk.component.net.core;

public final class ClientConfig {
    public final boolean retry;

    private ClientConfig(boolean retry) { this.retry = retry; }

    public static final class Builder {
        private boolean retry;
        public Builder enableRetry() { retry = true; return this; }
        public ClientConfig build() { return new ClientConfig(retry); }
    }
}
