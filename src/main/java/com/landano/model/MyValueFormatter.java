/*
 * Formats chart entry values to exactly one decimal place with a dollar suffix, reusing one
 * DecimalFormat built in the constructor.
 */
package com.landano.model;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter extends ValueFormatter implements IAxisValueFormatter {
    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("######.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // For 12.34 this yields "12.3$"; the '#' integer digits add no grouping, and the decimal
        // separator follows the default locale.
        return mFormat.format(value) + "$"; // e.g. append a dollar-sign
    }
}
