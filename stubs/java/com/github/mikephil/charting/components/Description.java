// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls; plain behaviour.
package com.github.mikephil.charting.components;

/**
 * The chart's description; only its enabled flag is used.
 */
public class Description extends ComponentBase {
}
