/*
 * Only passes both constructors through to the library ring it extends, so it can be built in code
 * or from XML.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.ui.share;

import android.content.Context;
import android.util.AttributeSet;

/** The eye-exercise countdown ring. */
public class CircleProgressBar extends com.dinuscxj.progressbar.CircleProgressBar {
    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
