/* Stand-in for the chart library's colour type named by the data-set interfaces (type only). */
package colors;

public interface ColorSpec {
}
