/*
 * Activity that reads a config value, calls the parent's onCreate with the saved bundle, sets the
 * window's decor view background to a colour parsed from a decoded string, and then loads a
 * resource by a decoded name. The bundle is kept in savedState6 and forwarded unchanged.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.util;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ads.ConfigManager;

import com.selvelix.workout.fitness.home.jian015lite.lib.adapter.reminder.XIntrPxyActivity;

import ads.banner.ResourceLoader;

import decoder.StringDecoder;

public class SignInActivity extends XIntrPxyActivity {

    public String titleText2 = StringDecoder.decode("");

    public Intent loginIntent = new Intent();

    public Bundle savedState6;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState6) {
        this.savedState6 = savedInstanceState6;
        // Runs before super.onCreate, so nothing the parent sets up during creation is available
        // yet.
        String appName1 = ConfigManager.INSTANCE.readConfig(StringDecoder.decode(""), 162);
        String colonPrefix1 = StringDecoder.decode("");
        String message1 = colonPrefix1 + appName1;
        super.onCreate(this.savedState6);
        // Color.parseColor throws IllegalArgumentException for text that is not a valid colour,
        // which would abort onCreate.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        String fontFamily1 = ResourceLoader.INSTANCE.loadResource(StringDecoder.decode(""));
        String colonPrefix2 = StringDecoder.decode("");
        String message2 = colonPrefix2 + fontFamily1;
    }
}
