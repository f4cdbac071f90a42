/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): common part of axes, limit lines, legend and description. */
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = 0xFF000000;
    /**
     * Size and offsets are ignored; the chart always draws 10 dp text, while the library applies
     * them.
     */
    protected float textSize = 10f;
    protected float xOffset, yOffset;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    /** text size in dp */
    public void k(float size) { textSize = size; }
    /** x offset */
    public void j(float x) { xOffset = x; }
    /** y offset */
    public void i(float y) { yOffset = y; }
}
