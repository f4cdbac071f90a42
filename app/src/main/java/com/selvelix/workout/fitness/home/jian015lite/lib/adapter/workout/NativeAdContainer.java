/*
 * A FrameLayout with the two standard view constructors, so it can be built in code or inflated
 * from XML. setValidTimeStamp overwrites the stored time, which starts at 0.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.adapter.workout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame a native ad is shown in; it keeps the time until which its ad may stay on screen. */
public class NativeAdContainer extends FrameLayout {
    private long validTimeStamp;

    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValidTimeStamp(long validTimeStamp) {
        this.validTimeStamp = validTimeStamp;
    }
}
