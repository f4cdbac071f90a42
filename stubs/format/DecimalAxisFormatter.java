/* Stand-in for the chart library's default axis formatter: a value with a fixed number of decimal digits. */
package format;

import chart.axis.ChartAxis;

import java.text.DecimalFormat;

public final class DecimalAxisFormatter implements AxisLabelFormatter {
    private final int digits;
    private final DecimalFormat format;

    public DecimalAxisFormatter(int digits) {
        this.digits = digits;
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        this.format = new DecimalFormat(pattern.toString());
    }

    public int getDecimalDigits() {
        return digits;
    }

    @Override
    public String getFormattedValue(float value, ChartAxis axis) {
        return format.format(value);
    }
}
