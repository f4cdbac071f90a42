/*
 * Returns the name it is given as text through the one shared INSTANCE; null becomes "null".
 */
package ads.banner;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class ResourceLoader {
    public static final ResourceLoader INSTANCE = new ResourceLoader();

    public String loadResource(String name) {
        return String.valueOf(name);
    }
}
