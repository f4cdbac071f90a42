/* Stand-in for the chart library's label formatter type that XAxis holds (no caller formats through it). */
package utils;

public interface LabelFormatter {
}
