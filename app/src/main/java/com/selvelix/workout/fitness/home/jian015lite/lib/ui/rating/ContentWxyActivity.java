/*
 * Each instance adds itself to a static list in onCreate and removes itself in onDestroy.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.ui.rating;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Base of the blank screens behind a full-screen ad; finishAll() closes every one still open. */
public class ContentWxyActivity extends Activity {
    private static final List<Activity> OPEN = new ArrayList<>();

    public static void finishAll() {
        // Loops over a copy so the list can change during iteration. Clearing at once drops the
        // references, so the later onDestroy removals find nothing left to remove.
        for (Activity a : new ArrayList<>(OPEN)) a.finish();
        OPEN.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN.add(this);
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        super.onDestroy();
    }
}
