// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps an axis position (rounded to an index) to the label at that index; "" outside the list.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    private List<String> values;

    public IndexAxisValueFormatter(List<String> values) {
        this.values = values != null ? values : new ArrayList<String>();
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        if (index < 0 || index >= values.size()) {
            return "";
        }
        return values.get(index);
    }
}
