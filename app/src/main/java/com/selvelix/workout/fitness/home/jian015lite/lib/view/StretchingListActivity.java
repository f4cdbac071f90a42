/*
 * Activity that applies a LayoutStyle to the application context before the parent's onCreate,
 * then sets the window's decor view background to a colour parsed from a decoded string. The saved
 * bundle is stored in savedState and forwarded unchanged.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvelix.workout.fitness.home.jian015lite.lib.ui.rating.ContentWxyActivity;

import ads.interstitial.LayoutStyle;

import app.text.AppInitializer;

import decoder.StringDecoder;

public class StretchingListActivity extends ContentWxyActivity {

    public long durationMs = 68L;

    public void applyWindowBackground(Bundle bundle) {
        // Color.parseColor throws IllegalArgumentException on text that is not a colour. The
        // bundle argument is not read.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
    }

    public Bundle savedState;

    public Context appContext = AppInitializer.getApplication();

    public float levelValue = 120F;

    public String titleText = StringDecoder.decode("");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        // Runs before super.onCreate and receives the application context, not this activity.
        new LayoutStyle().applyStyle(AppInitializer.getApplication());
        super.onCreate(this.savedState);
        applyWindowBackground(this.savedState);
    }
}
