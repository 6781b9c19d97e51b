package com.landano.model;

/**
 * One choice of a popup list. Forms with fewer arguments leave ifsc and image null.
 */
public class SpinnerData {

    String id,title,ifsc,image;

    public SpinnerData(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public SpinnerData(String id, String title, String ifsc) {
        this.id = id;
        this.title = title;
        this.ifsc = ifsc;
    }

    public SpinnerData(String id, String title, String ifsc, String image) {
        this.id = id;
        this.title = title;
        this.ifsc = ifsc;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
