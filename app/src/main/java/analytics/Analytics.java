package analytics;

/** The analytics connector (the measurement client behind it). */
public interface Analytics {
}
