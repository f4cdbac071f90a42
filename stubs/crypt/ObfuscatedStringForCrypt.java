/* Stand-in for the app's hidden-string decoder (its real key is not part of this project): it hands back its argument. */
package crypt;

public final class ObfuscatedStringForCrypt {
    public static String valueOf(String s) {
        return s;
    }
}
