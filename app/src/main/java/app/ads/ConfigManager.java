/*
 * readConfig and its other name lookup join key and code with no separator, so ("k", 3) gives
 * "k3". INSTANCE, instance and manager are one object.
 */
package app.ads;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class ConfigManager {
    public static final ConfigManager INSTANCE = new ConfigManager();

    public String readConfig(String key, int code) {
        return String.valueOf(key) + "" + String.valueOf(code);
    }

    public static final ConfigManager instance = INSTANCE;
    public static final ConfigManager manager = INSTANCE;
    /**
     * Public and mutable; setEnabled writes it, and readConfig does not consult it.
     */
    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String lookup(String key, int code) {
        return readConfig(key, code);
    }
}
