/*
 * Precondition checks that throw rather than return a result: IllegalArgumentException for bad
 * arguments and IllegalStateException for the wrong library or session state. The session checks
 * read AdSession2's started, running and loaded queries and its state publisher, so callers run
 * them before changing a session. checkSessionState combines two of them: the session must be
 * running and not yet started.
 */
package com.iab.omid.library.applovin.utils;

import android.text.TextUtils;

import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.adsession.AdSession2;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

import overlay.StringDecoder;

public class Validator {

    public static void checkOmidActive() {
        // Throws unless Omid.isActive() reports true.
        if (!Omid.isActive()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    /**
     * Rejects owner NONE outright, and for a NATIVE owner rejects creative or impression types
     * defined by JavaScript. Example: NATIVE with CreativeType.DEFINED_BY_JAVASCRIPT throws, while
     * any other owner except NONE passes with that type.
     */
    public static void validateOwnerAndTypes(Owner creativeOwner,
                                             CreativeType creativeType,
                                             ImpressionType impressionType) {

        if (creativeOwner == Owner.NONE) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if ((creativeType == CreativeType.DEFINED_BY_JAVASCRIPT) && (creativeOwner == Owner.NATIVE)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if ((impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT) && (creativeOwner == Owner.NATIVE)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    public static void checkSessionState(AdSession2 adSession) {
        // Order matters: a session that is not running fails on the running check first, so the
        // not-started error only appears for running sessions.
        checkRunning(adSession);
        checkNotStarted(adSession);
    }

    public static void checkNotNull(Object object, String message) {
        if (null == object) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkMaxLength(String value, int maxLength, String message) {
        // value must be non-null, since length() is called on it. Example: "abcdef" with maxLength
        // 5 throws, while a 5-character string passes.
        if (value.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotEmpty(String value, String message) {
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotStarted(AdSession2 adSession) {
        // isStarted here and hasStarted in checkStarted are separate session queries; each check
        // uses only one of them.
        if (adSession.isStarted()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void checkNotRunning(AdSession2 adSession) {
        if (adSession.isRunning()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    private static void checkRunning(AdSession2 adSession) {
        // Private, and called only from checkSessionState.
        if (!adSession.isRunning()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void checkLoaded(AdSession2 adSession) {
        if (!adSession.isLoaded()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void checkStarted(AdSession2 adSession) {
        if (!adSession.hasStarted()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void checkPublisherUnset(AdSession2 adSession) {
        // Throws if the session's state publisher already holds a publisher.
        Object publisher = adSession.getAdSessionStatePublisher().getPublisher();
        if (null != publisher) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void checkPublisherNotAssigned(AdSession2 adSession) {
        // Same guard as checkPublisherUnset, applied to the publisher settings instead of the
        // publisher.
        Object settings = adSession.getAdSessionStatePublisher().getPublisherSettings();
        if (null != settings) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }
}
