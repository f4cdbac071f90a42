/* Stand-in for the bridge's access levels, weakest first; a caller's level must reach the method's. */
package com.bytedance.sdk.component.bridge;

import java.util.Locale;

public enum AccessLevel {
    PUBLIC, PROTECTED, PRIVATE, TRUSTED, UNRESTRICTED;

    public static AccessLevel parse(String s) {
        return valueOf(s.trim().toUpperCase(Locale.ROOT));
    }
}
