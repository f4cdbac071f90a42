/* Stand-in for the chart library's highlight settings; its PaintSpec is a type of the data-set interfaces (type only). */
package config;

public final class HighlightConfig {
    public interface PaintSpec {
    }
}
