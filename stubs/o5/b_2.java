/* Stand-in for the app's hidden-string decoder (its real key is not part of this project): it hands back its argument. */
package o5;

public final class b_2 {
    public static String a(String s) {
        return s;
    }
}
