package chart.axis;

import android.graphics.Color;
import android.graphics.Typeface;

import utils.ChartUtils;

/**
 * base class of all axes
 */
public abstract class AxisBase {

    /**
     * whether this component is enabled
     */
    public boolean enabled = true;

    /**
     * space on the left, set in dp by {@link #setSpaceLeft(float)}
     */
    public float spaceLeft = 5f;

    /**
     * space on the right, set in dp by {@link #setSpaceRight(float)}
     */
    public float spaceRight = 5f;

    /**
     * the typeface used for the labels
     */
    public Typeface typeface = null;

    /**
     * the size of the label text
     */
    public float textSize = ChartUtils.dpToPx(10f);

    /**
     * the color of the labels
     */
    public int textColor = Color.BLACK;

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getSpaceLeft() {
        return spaceLeft;
    }

    public float getSpaceRight() {
        return spaceRight;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * sets the text size in dp, min = 6f, max = 24f
     *
     * @param size
     */
    public void setTextSize(float size) {
        if (size > 24f) {
            size = 24f;
        }
        if (size < 6f) {
            size = 6f;
        }

        this.textSize = ChartUtils.dpToPx(size);
    }

    /**
     * Sets the space on the left in dp.
     *
     * @param dp
     */
    public void setSpaceLeft(float dp) {
        spaceLeft = ChartUtils.dpToPx(dp);
    }

    /**
     * Sets the space on the right in dp.
     *
     * @param dp
     */
    public void setSpaceRight(float dp) {
        spaceRight = ChartUtils.dpToPx(dp);
    }

}
