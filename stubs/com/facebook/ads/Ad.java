/* Stand-in for Facebook Audience Network (not served; ads are not rebuilt): an ad. */
package com.facebook.ads;

public interface Ad {
    boolean isAdInvalidated();
}
