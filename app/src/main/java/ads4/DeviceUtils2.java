package ads4;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class DeviceUtils2 {
    public int sumEncodedValues(String s) {
        return (int) (String.valueOf(s).length());
    }
}
