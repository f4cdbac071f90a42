/* Stand-in for MPAndroidChart (not served; minified member names as the app calls them): the chart's legend. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
