// Stand-in for the SDK's star-rating view: takes a rating (nothing reads it back).
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TTRatingBar2 extends LinearLayout {
    public TTRatingBar2(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setRating(double rating) { }
}
