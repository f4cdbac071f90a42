/*
 * Activity that, during creation, stores the saved-state bundle in savedState5, passes it to the
 * parent's onCreate, and then paints the window's decor view a solid colour parsed from a decoded
 * string. It also formats a date string and evaluates a sine-squared helper along the way.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.util;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvelix.workout.fitness.home.jian015lite.lib.adapter.reminder.XIntrPxyActivity;

import app.ads4.DateFormatter2;

import ads2.SystemUtil;

import decoder.StringDecoder;

public class ActionListActivity extends XIntrPxyActivity {

    public double ratioA = 210d;

    public double ratioB = 235d;

    public Bundle savedState5;

    public final void applyWindowBackground(Bundle bundle) {
        // Color.parseColor throws IllegalArgumentException when the decoded text is not a
        // recognised colour string, which would abort onCreate. The bundle argument is not read.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
    }

    public long durationMs = 73L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState5) {
        this.savedState5 = savedInstanceState5;
        String dateStr5 = DateFormatter2.INSTANCE.reformatDateFrench(StringDecoder.decode(""));
        String colonPrefix4 = StringDecoder.decode("");
        String message5 = colonPrefix4 + dateStr5;
        super.onCreate(this.savedState5);
        applyWindowBackground(this.savedState5);
        new SystemUtil().sinSquared(222.0);
    }
}
