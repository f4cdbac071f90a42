/* Stand-in for the app's hidden-string decoder (its real key is not part of this project): it hands back its argument. */
package codec;

public final class TextDecoder {
    public static String decode(String s) {
        return s;
    }
}
