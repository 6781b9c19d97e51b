package com.landano.model;

/**
 * One child entry of an expandable menu group. The two-argument form leaves img at 0 (no icon).
 */
public class MoreChildData {

    String id,title;
    int img;

    public MoreChildData(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public MoreChildData(String id, String title, int img) {
        this.id = id;
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Drawable resource id of the entry's icon.
     */
    public int getImg() {
        return img;
    }
}
