/*
 * resolveKey returns the context's package name, so a null context throws. buildKey puts name
 * before id: ("ad", 5) gives "ad_5".
 */
package app.ads;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class AdKeys {
    public String resolveKey(Context c) {
        return c.getPackageName();
    }

    public String buildKey(long id, String name) {
        return String.valueOf(name) + "_" + id;
    }
}
