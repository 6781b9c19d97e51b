// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * What BarData and BarChart read from a bar data set.
 */
public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** Color of stack position (or entry) index, cycling through the set's colors. */
    int getColor(int index);

    boolean isDrawValuesEnabled();
}
