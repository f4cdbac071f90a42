/* Stand-in for the chart library's line draw mode type (type only). */
package render;

public interface DrawMode {
}
