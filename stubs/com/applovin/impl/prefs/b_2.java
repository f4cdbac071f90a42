// Stand-in for the ad SDK's TCF helpers (short name): purpose keys, restriction states, statuses, details, levels, bit reads.
package com.applovin.impl.prefs;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class b_2 {
    /** Whether the character at index of a 0/1 string is '1'. */
    public static boolean a(String text, int index) {
        return text != null && index >= 0 && index < text.length() && text.charAt(index) == '1';
    }

    /** Segment level, highest first. */
    public enum a { a, b, c, d }

    /** TCF purposes 1..10; l is the purpose number. */
    public enum b_3 {
        a(1), b(2), c(3), d(4), e(5), f(6), g(7), h(8), i(9), j(10);

        public final int l;

        b_3(int l) { this.l = l; }
    }

    /** Publisher restriction of a purpose: 0 not allowed, 1 consent required, 2 legitimate interest required, d unknown. */
    public enum c_2 {
        a, b, c, d;

        public static c_2 a(int digit) {
            switch (digit) {
                case 0: return a;
                case 1: return b;
                case 2: return c;
                default: return d;
            }
        }
    }

    /** What a purpose reports: both, active only, pending only, neither. */
    public enum d {
        a, b, c, d;

        public static d a(boolean active, boolean pending) {
            if (active && pending) return a;
            if (active) return b;
            if (pending) return c;
            return d;
        }
    }

    /** How a purpose is controlled (a: no control; b: by consent; c: by legitimate interest; d: by either); e holds the restriction states that switch it off. */
    public enum e {
        a(Collections.<c_2>emptySet()),
        b(EnumSet.of(c_2.a)),
        c(EnumSet.of(c_2.a)),
        d(EnumSet.of(c_2.a));

        public final Set<c_2> e;

        e(Set<c_2> ignored) { this.e = ignored; }
    }
}
