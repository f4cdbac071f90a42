/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): the chart's description text. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
