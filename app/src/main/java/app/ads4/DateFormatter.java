package app.ads4;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The day (yyyy-MM-dd) of a time; 0 means now. */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis == 0L ? System.currentTimeMillis() : millis));
    }
}
