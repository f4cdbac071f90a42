/* Stand-in for the chart library's pie value position type (type only). */
package entries;

public interface ValuePosition {
}
