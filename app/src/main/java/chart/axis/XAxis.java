package chart.axis;

import android.graphics.Paint;

import overlay.StringDecoder;
import utils.ChartUtils;
import utils.LabelFormatter;

/**
 * Axis component holding a label text, its alignment and a formatter; text size defaults to 8dp.
 */
public class XAxis extends AxisBase {

    public XAxis() {
        this.textSize = ChartUtils.dpToPx(8f);
    }

    public String labelText = StringDecoder.decode("");

    /**
     * Text alignment, default RIGHT
     */
    public Paint.Align alignment = Paint.Align.RIGHT;

    /**
     * Get the Alignment
     *
     * @return
     */
    public Paint.Align getAlignment() {
        return alignment;
    }

    public LabelFormatter formatter;

    /**
     * Returns the formatter used for this axis.
     *
     * @return
     */
    public LabelFormatter getFormatter() {
        return formatter;
    }

    /**
     * Get the label text of the axis
     *
     * @return
     */
    public String getLabelText() {
        return labelText;
    }
}
