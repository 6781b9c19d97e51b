package com.landano.model;

/**
 * One tile or row of a dashboard-style list. In the icon forms the label is kept in distance
 * (read with getDistance()) and title stays null; in the text form title is the heading and
 * distance the text under it.
 */
public class DashboardData {

    String title,distance;
    int img;
    boolean isSelected;

    public DashboardData(String title, String distance) {
        this.title = title;
        this.distance = distance;
    }

    public DashboardData(String distance, int img) {
        this.distance = distance;
        this.img = img;
    }

    public DashboardData(String distance, int img, boolean isSelected) {
        this.distance = distance;
        this.img = img;
        this.isSelected = isSelected;
    }

    public String getTitle() {
        return title;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Drawable resource id of the tile's icon, 0 in the text form.
     */
    public int getImg() {
        return img;
    }
}
