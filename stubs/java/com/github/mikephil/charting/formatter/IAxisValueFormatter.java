// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns an axis position into its label text.
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
