/*
 * Both helpers start or stop the ImageView's drawable only when it is Animatable, as an animated
 * GIF drawable is. A null view, an empty view or a still image is left alone.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.base;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.selvelix.workout.fitness.home.jian015lite.app.BaseActivity;

/** Base of the training screens: BaseActivity plus pausing and resuming the action GIF. */
public class ActivitySupport extends BaseActivity {
    public void pauseGif(ImageView view) {
        Drawable d = view == null ? null : view.getDrawable();
        if (d instanceof Animatable) ((Animatable) d).stop();
    }

    public void resumeGif(ImageView view) {
        Drawable d = view == null ? null : view.getDrawable();
        if (d instanceof Animatable) ((Animatable) d).start();
    }
}
