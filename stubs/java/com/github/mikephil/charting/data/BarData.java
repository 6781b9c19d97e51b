// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets shown by a BarChart, plus the formatter for value labels.
 */
public class BarData {
    private List<IBarDataSet> dataSets;
    private ValueFormatter valueFormatter;
    private float yMax;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<IBarDataSet>();
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public void setValueFormatter(ValueFormatter f) {
        this.valueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Recomputes the largest bar (sum of the positive stack values) after the entries changed. */
    public void notifyDataChanged() {
        yMax = 0f;
        for (IBarDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                yMax = Math.max(yMax, positiveSum(set.getEntryForIndex(i)));
            }
        }
    }

    public float getYMax() {
        return yMax;
    }

    static float positiveSum(BarEntry e) {
        float[] vals = e.getYVals();
        if (vals == null) {
            return Math.max(0f, e.getY());
        }
        float s = 0f;
        for (float v : vals) {
            if (v > 0f) {
                s += v;
            }
        }
        return s;
    }
}
