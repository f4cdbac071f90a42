/*
 * Precondition checks that return silently when the condition holds and otherwise throw. They
 * raise IllegalArgumentException for caller-supplied values and IllegalStateException for SDK or
 * ad-session state. Fixed messages come from o5.b_2.a, while the value checks use the caller's own
 * message.
 */
package com.iab.omid.library.bytedance2.utils;

import android.text.TextUtils;

import com.iab.omid.library.bytedance2.Omid;
import com.iab.omid.library.bytedance2.adsession.CreativeType;
import com.iab.omid.library.bytedance2.adsession.ImpressionType;
import com.iab.omid.library.bytedance2.adsession.Owner;

public class g
{
    public static void a(final String value, final int maxLength, final String message) {
        // Only a length strictly over maxLength throws, so a length equal to the limit passes; a
        // null value throws NullPointerException.
        if (value.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void a(final String value, final String message) {
        // Null and empty strings both throw.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void b(final com.iab.omid.library.bytedance2.adsession.a adSession) {
        // Throws when adSession.g() is true. c and d test j() with opposite outcomes.
        if (adSession.g()) {
            throw new IllegalStateException(o5.b_2.a(""));
        }
    }

    public static void a(final Object value, final String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void c(final com.iab.omid.library.bytedance2.adsession.a adSession) {
        if (adSession.j()) {
            throw new IllegalStateException(o5.b_2.a(""));
        }
    }

    public static void a() {
        // Throws unless Omid.isActive() is true.
        if (!Omid.isActive()) {
            throw new IllegalStateException(o5.b_2.a(""));
        }
    }

    public static void g(final com.iab.omid.library.bytedance2.adsession.a adSession) {
        // Throws if the session's publisher already returns a non-null c(); h does the same for
        // d().
        if (adSession.getAdSessionStatePublisher().c() != null) {
            throw new IllegalStateException(o5.b_2.a(""));
        }
    }

    public static void h(final com.iab.omid.library.bytedance2.adsession.a adSession) {
        if (adSession.getAdSessionStatePublisher().d() != null) {
            throw new IllegalStateException(o5.b_2.a(""));
        }
    }

    public static void f(final com.iab.omid.library.bytedance2.adsession.a adSession) {
        // Throws when i() is false; e below does the same for h().
        if (!adSession.i()) {
            throw new IllegalStateException(o5.b_2.a(""));
        }
    }

    public static void e(final com.iab.omid.library.bytedance2.adsession.a adSession) {
        if (!adSession.h()) {
            throw new IllegalStateException(o5.b_2.a(""));
        }
    }

    private static void d(final com.iab.omid.library.bytedance2.adsession.a adSession) {
        if (!adSession.j()) {
            throw new IllegalStateException(o5.b_2.a(""));
        }
    }

    public static void a(final Owner owner, final CreativeType creativeType, final ImpressionType impressionType) {
        // NONE is rejected outright, and a NATIVE owner may not pair with a DEFINED_BY_JAVASCRIPT
        // creative or impression type. Any owner other than NONE and NATIVE passes all three
        // checks.
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException(o5.b_2.a(""));
        }
        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(o5.b_2.a(""));
        }
        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(o5.b_2.a(""));
        }
    }

    public static void a(final com.iab.omid.library.bytedance2.adsession.a adSession) {
        // Requires j() to be true, then g() to be false. The private d is used only here.
        d(adSession);
        b(adSession);
    }
}
