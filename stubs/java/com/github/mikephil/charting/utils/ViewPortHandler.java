// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.utils;

/**
 * Only appears as a parameter type of ValueFormatter.getFormattedValue; holds nothing.
 */
public class ViewPortHandler {
}
