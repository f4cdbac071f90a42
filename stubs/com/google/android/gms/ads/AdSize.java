/* Stand-in for Google Mobile Ads (not served; ads are not rebuilt): banner sizes (their dimensions are the SDK's; nothing here reads them). */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
