/* Stand-in for the app's minified copy of material-calendarview's CalendarDay (not in the tree): one day. */
package com.selvelix.workout.fitness.home.jian015lite.a;

import s8.f_2;

public final class CalendarDay {
    private final f_2 date;

    public CalendarDay(f_2 date) {
        this.date = date;
    }

    /** the date */
    public f_2 j() {
        return date;
    }
}
