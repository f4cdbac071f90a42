package com.selvelix.workout.fitness.home.jian015lite.lib.adapter.reminder;

import android.app.Activity;

/** Base of the blank screens that stand behind a full-screen ad. */
public class XIntrPxyActivity extends Activity {
}
