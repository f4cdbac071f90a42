// Stand-in for the ad SDK's creative-debugger history entry (short name): an ad and when it was shown.
package com.applovin.impl.a.a.a;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class a {
    private final Object ad;
    private final long timeMillis;

    public a(Object ad, long timeMillis) {
        this.ad = ad;
        this.timeMillis = timeMillis;
    }

    public Object c() { return ad; }

    /** When it was shown, as text. */
    public String d() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis)); }

    public long e() { return timeMillis; }
}
