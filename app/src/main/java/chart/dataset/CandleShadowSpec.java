/*
 * Filled data-set contract over plain Entry values that adds a shadow width and a
 * CandleFillFormatter.
 */
package chart.dataset;

import com.github.mikephil.charting.data.Entry;

import drawing.CandleFillFormatter;

public interface CandleShadowSpec extends FilledDataSetBase<Entry> {
    float getShadowWidthSpec();
    CandleFillFormatter getCandleFillFormatter();
}
