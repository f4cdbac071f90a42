package app.core;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class CoreUtils {
    public float scale = 1F;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String formatKey(int code, String key) {
        return String.valueOf(key) + code;
    }
}
