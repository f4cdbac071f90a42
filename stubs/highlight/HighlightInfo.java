/* Stand-in for the chart library's Highlight: the marker's parameter type (type only). */
package highlight;

public interface HighlightInfo {
}
