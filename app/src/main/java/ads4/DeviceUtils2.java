/*
 * Small helpers that hold no state; only isWideScreen reads anything beyond its arguments.
 */
package ads4;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class DeviceUtils2 {
    public int sumEncodedValues(String s) {
        // Returns the length of the text form: "abc" gives 3, and null, as "null", gives 4.
        return (int) (String.valueOf(s).length());
    }

    public String decodeBase64ToString(String s) {
        try {
            return new String(android.util.Base64.decode(String.valueOf(s), android.util.Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public android.content.Intent intentFromBundle(android.os.Bundle extras, android.content.Context c) {
        return new android.content.Intent().putExtras(extras);
    }

    public boolean isInRange(int v, int low, int high) {
        // Both ends are inclusive: isInRange(5, 5, 9) is true.
        return v >= low && v <= high;
    }

    public boolean isWideScreen(android.content.Context c) {
        android.util.DisplayMetrics m = c.getResources().getDisplayMetrics();
        return m.widthPixels > m.heightPixels;
    }
}
