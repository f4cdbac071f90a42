/*
 * start puts a step index in the intent. onCreate looks it up in ItemSource.items and shows that
 * item's host and region fields in a text view that closes the screen when tapped.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.ui.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import ads2.ItemSource;
import ads6.SettingsSnapshot;

/** How to do one eye-exercise step: its name and text. */
public class EyeDescActivity extends Activity {
    private static final String EXTRA_STEP = "step";

    public static void start(Context context, int step) {
        context.startActivity(new Intent(context, EyeDescActivity.class).putExtra(EXTRA_STEP, step));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // A missing extra means step 0, and an index outside the list leaves the text empty
        // instead of throwing.
        int step = getIntent().getIntExtra(EXTRA_STEP, 0);
        if (step >= 0 && step < ItemSource.items.size()) {
            SettingsSnapshot item = ItemSource.items.get(step);
            text.setText(item.host + "\n\n" + item.region);
        }
        // The 48 is raw pixels, not dp.
        text.setPadding(48, 48, 48, 48);
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
