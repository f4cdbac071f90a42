/* Stand-in for Facebook Audience Network (not served; ads are not rebuilt): a load configuration carrying the listener. */
package com.facebook.ads;

public class LoadConfig {
    final AdListener listener;

    LoadConfig(AdListener listener) { this.listener = listener; }

    public static class Builder {
        private AdListener listener;

        public Builder withAdListener(AdListener listener) { this.listener = listener; return this; }
        public LoadConfig build() { return new LoadConfig(listener); }
    }
}
