/* Stand-in for the chart library's axis value formatter interface. */
package format;

import chart.axis.ChartAxis;

public interface AxisLabelFormatter {
    String getFormattedValue(float value, ChartAxis axis);
}
