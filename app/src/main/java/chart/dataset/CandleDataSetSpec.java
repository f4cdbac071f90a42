/*
 * Contract for a candlestick data set of CandleEntry values, extending FilledDataSetBase with
 * shadow settings and separate colors and paint styles for increasing and decreasing entries.
 */
package chart.dataset;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

public interface CandleDataSetSpec extends FilledDataSetBase<CandleEntry> {

    int getShadowColor();

    Paint.Style getDecreasingPaintStyle();

    boolean isShadowEnabled();

    float getShadowWidth();

    int getDecreasingColor();

    Paint.Style getIncreasingPaintStyle();

    int getIncreasingColor();

    boolean isDrawValues();

    float getBarSpace();

    int getIncreasingColorValue();
}
