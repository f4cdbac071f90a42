/*
 * launch opens the screen from any Context. onCreate shows only a progress spinner and posts
 * finish to run 1500 ms later.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/** A short "finishing" screen after an eye exercise or a reminder; it closes by itself. */
public class LoadingFinishActivity extends Activity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoadingFinishActivity.class);
        // A non-Activity context, such as the application, has no task to join, so startActivity
        // needs NEW_TASK there or it throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 1500);
    }
}
