/* Stand-in for the chart library's LimitLine: the element type of an axis's limit lines. */
package chart.axis;

public class LimitLine {
}
