/* Stand-in for the app's minified copy of material-calendarview's OnDateSelectedListener (not in the tree). */
package p5;

import com.selvelix.workout.fitness.home.jian015lite.a.CalendarDay;
import com.selvelix.workout.fitness.home.jian015lite.a.MaterialCalendarView;

public interface o_2 {
    void a(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
