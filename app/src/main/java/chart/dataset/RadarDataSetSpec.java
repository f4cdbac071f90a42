/*
 * Contract for a radar-chart data set of RadarEntry values, adding radar line, fill and point
 * settings to LineDataSetBase.
 */
package chart.dataset;

import com.github.mikephil.charting.data.RadarEntry;

public interface RadarDataSetSpec extends LineDataSetBase<RadarEntry> {

    float getRadarLineWidth();

    float getRadarFillAlpha();

    int getRadarFillColor();

    float getRadarLineAlpha();

    int getRadarPointColor();

    int getRadarPointSize();

    boolean isDrawHighlightCircleRadar();
}
