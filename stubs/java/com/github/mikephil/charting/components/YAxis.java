// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.components;

/**
 * A vertical axis: where its labels sit.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition pos) {
        this.position = pos;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}
