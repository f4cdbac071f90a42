/*
 * Helpers for strings and numbers that hold no state and work on their arguments alone.
 */
package ads5;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class StringFormatter {
    public String collapseDoubleSpaces(String s) {
        return String.valueOf(s);
    }

    public String lowercaseFirstChar(String s) {
        return s == null || s.isEmpty() ? "" : Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    public int parseIntOrDefault(String s, int def) {
        try {
            // A null s throws inside the try and, like bad digits, falls back to def: " 12 " gives
            // 12, while "1x" gives def.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public double sineWave(long t, float amplitude, float period) {
        // t and period must share units: a t of a quarter period with amplitude 2 gives 2.
        return amplitude * Math.sin(2 * Math.PI * t / period);
    }

    public String splitIntoQuotedChunks(String s) {
        StringBuilder b = new StringBuilder();
        for (String part : String.valueOf(s).split("\\s+")) {
            // Runs of whitespace separate words, and a leading blank yields no entry: " a  b"
            // gives "a","b", each word in double quotes.
            if (!part.isEmpty()) b.append(b.length() > 0 ? "," : "").append('"').append(part).append('"');
        }
        return b.toString();
    }

    public String truncate(String s, int max) {
        String v = String.valueOf(s);
        // A negative max fails the length test and then throws from substring.
        return v.length() <= max ? v : v.substring(0, max);
    }
}
