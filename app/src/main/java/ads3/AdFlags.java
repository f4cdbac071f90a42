package ads3;

/** Whether the ad SDKs start with the app (off until the SDK initializer is attached). */
public final class AdFlags {
    public static boolean enabled;

    private AdFlags() {
    }
}
