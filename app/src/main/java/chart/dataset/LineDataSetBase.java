/*
 * Adds fill drawable, fill toggle and alpha, line color and width; both the line and radar specs
 * build on it.
 */
package chart.dataset;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface LineDataSetBase<T extends Entry> extends FilledDataSetBase<T> {
    Drawable getFillDrawable();
    boolean isFillEnabled();
    int getFillAlpha();
    int getLineColor();
    float getLineWidthBase();
}
