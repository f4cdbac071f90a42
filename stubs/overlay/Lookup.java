/* Stand-in for the app's hidden-string decoder (its real key is not part of this project): it hands back its argument. */
package overlay;

public final class Lookup {
    public static String decode(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }

    public static String xorDecrypt(String s) {
        return s;
    }

    public static final class StringDecoder {
        public static String decode(String s) {
            return s;
        }
    }
}
