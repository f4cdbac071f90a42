/* Stand-in for the chart library's fill settings; its Formatter is a type of the data-set interfaces (type only). */
package config;

public final class FillConfig {
    public interface Formatter {
    }
}
