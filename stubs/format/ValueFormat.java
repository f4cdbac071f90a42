/* Stand-in for the chart library's value formatter type named by the data-set interfaces (type only). */
package format;

public interface ValueFormat {
}
