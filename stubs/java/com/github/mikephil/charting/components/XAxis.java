// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis: label position and rotation.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition pos) {
        this.position = pos;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
