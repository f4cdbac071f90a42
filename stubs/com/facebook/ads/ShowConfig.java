/* Stand-in for Facebook Audience Network (not served; ads are not rebuilt): a show configuration. */
package com.facebook.ads;

public class ShowConfig {
    public static class Builder {
        public ShowConfig build() { return new ShowConfig(); }
    }
}
