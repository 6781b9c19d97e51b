// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.components;

/**
 * Settings shared by the chart's parts (description, axes).
 */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float yOffset;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getYOffset() {
        return yOffset;
    }
}
