/*
 * slots is a shared, mutable list. getSlots returns a copy, so callers can change that copy
 * without affecting the schedule.
 */
package ads7;

import java.util.ArrayList;

/** The DRINK popup's slots: offsets (milliseconds from the start of the day) at which a popup may show. */
public final class AdSchedule {
    public static final ArrayList<Long> slots = new ArrayList<>();

    private AdSchedule() {
    }

    public static ArrayList<Long> getSlots() {
        return new ArrayList<>(slots);
    }
}
