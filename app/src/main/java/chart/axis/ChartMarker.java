package chart.axis;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;

import highlight.HighlightInfo;

public interface ChartMarker {

    /**
     * Updates the content for the highlighted entry.
     *
     * @param e         The Entry the marker belongs to.
     * @param highlight The highlight of the entry.
     */
    void refreshContent(Entry e, HighlightInfo highlight);

    /** Draws the marker on the given position.
     *
     * @param canvas
     * @param posX position on the x-axis
     * @param posY position on the y-axis
     */
    void draw(Canvas canvas, float posX, float posY);
}
