/*
 * Launch-screen subclass of XIntrPxyFinishActivity that, after the base onCreate, paints the
 * window background with a parsed colour and then passes a decoded string to StorageHelper.store.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.ui.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvelix.workout.fitness.home.jian015lite.lib.adapter.home.XIntrPxyFinishActivity;

import ads.banner.StorageHelper;

import ads6.StringHelper;

import app.text.AppInitializer;

import support.StringDecoder;

public class SplashActivity extends XIntrPxyFinishActivity {
    public Context appContext5 = AppInitializer.getApplication();
    public float delayScale = 18.0f;

    public Bundle savedState4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        savedState4 = savedInstanceState;


        new StringHelper().endsWithIgnoreCase(StringDecoder.decode(""),StringDecoder.decode(""),false);

        super.onCreate(savedState4);
        // Runs after super.onCreate, so the window and its decor view exist; a colour string that
        // Color.parseColor cannot parse makes it throw IllegalArgumentException.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor(StringDecoder.decode("")));

        StorageHelper.INSTANCE.store(StringDecoder.decode(""));

    }
}
