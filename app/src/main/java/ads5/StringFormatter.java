package ads5;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class StringFormatter {
    public String collapseDoubleSpaces(String s) {
        return String.valueOf(s);
    }
}
