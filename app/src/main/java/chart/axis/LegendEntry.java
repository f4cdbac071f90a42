package chart.axis;

import android.graphics.DashPathEffect;

/**
 * A class representing all the information about a single LegendEntry.
 *
 */
public class LegendEntry {

    /**
     * @param label the legend entry text
     * @param form the form to draw for this entry
     * @param formSize form size
     * @param formLineWidth line width for forms that consist of lines
     * @param formLineDashEffect
     * @param formColor color for the legend entry
     */
    public LegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth, DashPathEffect formLineDashEffect, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formLineWidth = formLineWidth;
        this.formLineDashEffect = formLineDashEffect;
        this.formColor = formColor;
    }

    public LegendEntry() {

    }

    /**
     * The legend entry text.
     */
    public String label;

    /**
     * The form to draw for this entry.
     */
    public Legend.LegendForm form = Legend.LegendForm.DEFAULT;

    /**
     * Form size
     */
    public float formSize = Float.NaN;

    /**
     * Line width used for forms that consist of lines.
     */
    public float formLineWidth = Float.NaN;

    /**
     * Line dash path effect used for forms that consist of lines.
     */
    public DashPathEffect formLineDashEffect = null;

    /** The color for drawing the form */
    public int formColor = 1122867;

}
