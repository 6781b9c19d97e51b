/*
 * Holds one statistics row's title, subtitle and icon, all set by the constructor and read through
 * getters; the class declares no setters.
 */
package com.landano.model;

public class StatisticsData {

    String title,subtitle;
    int draw;

    public StatisticsData(String title, String subtitle, int draw) {
        this.title = title;
        this.subtitle = subtitle;
        this.draw = draw;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Drawable resource id of the row's icon.
     */
    public int getDraw() {
        return draw;
    }
}
