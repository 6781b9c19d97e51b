// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Axis settings kept for the chart: label formatter, label count and what to draw.
 */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean centerAxisLabels;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;

    public void setValueFormatter(IAxisValueFormatter f) {
        this.valueFormatter = f;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }
}
