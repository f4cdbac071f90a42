/*
 * applyStyle changes no view; it only writes the context's text form to the verbose log under the
 * tag LayoutStyle.
 */
package ads.interstitial;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class LayoutStyle {
    public void applyStyle(Context c) {
        android.util.Log.v("LayoutStyle", String.valueOf(c));
    }
}
