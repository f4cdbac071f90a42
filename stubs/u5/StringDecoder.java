/* Stand-in for the app's hidden-string decoder (its real key is not part of this project): it hands back its argument. */
package u5;

public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }
    public static String a(String s) {
        return s;
    }
}
