// Stand-in for MPAndroidChart's IDataSet: a series of entries and its value range (NaN values
// left out).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getEntryIndex(Entry entry);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
