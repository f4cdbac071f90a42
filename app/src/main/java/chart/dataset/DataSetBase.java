/*
 * Extends DataSetCore with only an entry count, for any Entry subtype.
 */
package chart.dataset;

import com.github.mikephil.charting.data.Entry;

public interface DataSetBase<T extends Entry> extends DataSetCore<T> {
    int getEntryCount();
}
