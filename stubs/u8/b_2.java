/* Stand-in for the app's minified copy of threetenbp DateTimeFormatter (not in the tree). */
package u8;

import java.time.format.DateTimeFormatter;

import s8.f_2;

public final class b_2 {
    private final DateTimeFormatter formatter;

    private b_2(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    /** ofPattern */
    public static b_2 g(String pattern) {
        return new b_2(DateTimeFormatter.ofPattern(pattern));
    }

    /** format */
    public String a(f_2 date) {
        return formatter.format(date.date);
    }
}
