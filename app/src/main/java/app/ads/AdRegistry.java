/*
 * instance is the shared object callers reach; register has no effect and cannot fail.
 */
package app.ads;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class AdRegistry {
    public static final AdRegistry instance = new AdRegistry();

    /** Nothing reads the names registered, so none are kept. */
    public void register(String name) {
    }
}
