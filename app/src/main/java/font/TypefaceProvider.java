/*
 * Holds one shared, reassignable Typeface, created by family name when the class loads.
 */
package font;

import android.graphics.Typeface;

/** The typeface of FontTextView. The app's own font file is not part of the first commit: the platform's medium sans serif. */
public final class TypefaceProvider {
    public static Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    private TypefaceProvider() {
    }
}
