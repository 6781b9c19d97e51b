package com.landano.model;

public class BoosterData {

    String title;
    int draw;

    public BoosterData(String title, int draw) {
        this.title = title;
        this.draw = draw;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Drawable resource id of the row's icon.
     */
    public int getDraw() {
        return draw;
    }
}
