/*
 * Holds one string, given as a title and read back as tag.
 */
package com.landano.model;

public class SlideData {

    public String tag;

    public SlideData(String title) {
        this.tag = title;
    }

    public String getTag() {
        return tag;
    }
}
