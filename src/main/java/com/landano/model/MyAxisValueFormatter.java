package com.landano.model;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter extends ValueFormatter implements IAxisValueFormatter {


    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {
        // The pattern always prints exactly one decimal and no leading integer zero. For example,
        // 0.5 gives ".5", 12.34 gives "12.3" and 0 gives ".0". The '#' count does not cap the
        // integer digits.
        mFormat = new DecimalFormat("######.0");
    }

    /**
     * Axis-label overload. The "$" is appended after the number, so 12.34 shows as "12.3$".
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // "value" represents the position of the label on the axis (x or y)
        return mFormat.format(value) + "$";
    }


}
