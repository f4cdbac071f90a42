/* Stand-in for the app's minified copy of threetenbp LocalDate (not in the tree): a calendar date. */
package s8;

import java.time.LocalDate;

public final class f_2 {
    public final LocalDate date;

    public f_2(LocalDate date) {
        this.date = date;
    }

    /** today */
    public static f_2 M() {
        return new f_2(LocalDate.now());
    }
}
