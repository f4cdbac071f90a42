/*
 * transform adds the shift to every char code, so "ab" with shift 1 gives "bc", wrapping within 16
 * bits on overflow. convert reverses the text. A null input is handled as "null".
 */
package strings;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class StringTransformer {
    public String transform(String s, int shift) {
        StringBuilder b = new StringBuilder();
        for (char c : String.valueOf(s).toCharArray()) b.append((char) (c + shift));
        return b.toString();
    }

    public String convert(String s) {
        return new StringBuilder(String.valueOf(s)).reverse().toString();
    }
}
