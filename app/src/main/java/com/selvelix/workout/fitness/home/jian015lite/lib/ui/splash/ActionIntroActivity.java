/*
 * Screen built on XIntrPxyFinishActivity that adds only a window background colour, applied after
 * the base class's onCreate has run.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.ui.splash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvelix.workout.fitness.home.jian015lite.lib.adapter.home.XIntrPxyFinishActivity;

import logging.LogUtils;

import styles.LayoutStyle;

import support.StringDecoder;

public class ActionIntroActivity extends XIntrPxyFinishActivity {
    public int pageIndex = 65;
    public boolean flag = false;


    public Intent intent = new Intent();

    public void applyBackground(Bundle savedInstanceState) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the
        // decoded value must be a colour string such as #RRGGBB; painting the decor view colours
        // every area not covered by content.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
    }

    public Bundle savedState3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        savedState3 = savedInstanceState;

        String version = new LayoutStyle().formatValue(StringDecoder.decode(""),9);
        String compileSDK = StringDecoder.decode("") + version;

        super.onCreate(savedState3);

        applyBackground(savedState3);

        String className = LogUtils.INSTANCE.logMessage(StringDecoder.decode(""),238);
        String logLine = StringDecoder.decode("") + className;
    }

}
