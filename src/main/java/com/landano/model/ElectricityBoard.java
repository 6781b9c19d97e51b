/*
 * Holds an id, an image reference and a title for one board entry, each returned unchanged by its
 * getter.
 */
package com.landano.model;

public class ElectricityBoard {

    String id,img,title;

    /**
     * All three values are stored exactly as passed, nulls included.
     */
    public ElectricityBoard(String id, String img, String title) {
        this.id = id;
        this.img = img;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
