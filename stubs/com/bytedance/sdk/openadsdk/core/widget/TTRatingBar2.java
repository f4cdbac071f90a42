// Stand-in for the SDK's star-rating view: holds the rating it shows.
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TTRatingBar2 extends LinearLayout {
    private double rating;

    public TTRatingBar2(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setRating(double rating) { this.rating = rating; }

    public double getRating() { return rating; }
}
