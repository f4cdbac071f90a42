/* Stand-in for the chart library's Legend: LegendEntry's form type. */
package chart.axis;

public final class Legend {
    public enum LegendForm {
        DEFAULT
    }
}
