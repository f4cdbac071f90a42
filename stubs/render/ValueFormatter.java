/* Stand-in for the chart library's formatter type named by the data-set interfaces (type only). */
package render;

public interface ValueFormatter {
}
