/* Stand-in for Play services' Preconditions (play-services-basement is an AAR this build does not unpack). */
package com.google.android.gms.common.internal;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
