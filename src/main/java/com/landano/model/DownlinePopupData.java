/*
 * Pairs a label with its value text, both stored as given.
 */
package com.landano.model;

/**
 * One label/value row of a detail popup.
 */
public class DownlinePopupData {

    String title,description;

    /**
     * Nothing is checked, so a null or empty description is kept as is.
     */
    public DownlinePopupData(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
