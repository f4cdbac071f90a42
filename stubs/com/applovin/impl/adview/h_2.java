// Stand-in for the ad SDK's countdown circle view (short name): a progress bar with its text and stroke settings.
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.ProgressBar;

public class h_2 extends ProgressBar {
    private int textColor, textSize, strokeColor, strokeWidth;

    public h_2(Context context) {
        super(context);
    }

    public void setTextColor(int color) { textColor = color; }

    public void setTextSize(int size) { textSize = size; }

    public void setFinishedStrokeColor(int color) { strokeColor = color; }

    public void setFinishedStrokeWidth(int width) { strokeWidth = width; }
}
