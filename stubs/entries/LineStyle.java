/* Stand-in for the chart library's line style; its FillStyle is a type of the line data-set interface (type only). */
package entries;

public final class LineStyle {
    public interface FillStyle {
    }
}
