/* Stand-in for the OkHttp copy's Util.format: String.format in the US locale. */
package http.support;

import java.util.Locale;

public final class Strings {
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
