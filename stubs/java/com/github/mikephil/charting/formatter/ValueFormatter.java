// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Formats chart numbers as text. Both overloads print the plain number unless overridden.
 */
public abstract class ValueFormatter implements IAxisValueFormatter {

    /** Label of an axis position. */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf(value);
    }

    /** Label drawn for an entry's value. */
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return String.valueOf(value);
    }
}
