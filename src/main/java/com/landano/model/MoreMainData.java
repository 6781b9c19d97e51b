package com.landano.model;

import java.util.ArrayList;

/**
 * One group of an expandable menu, holding its child entries.
 */
public class MoreMainData {

    String id,title;
    ArrayList<MoreChildData> childArray;

    public MoreMainData(String id, String title, ArrayList<MoreChildData> childArray) {
        this.id = id;
        this.title = title;
        this.childArray = childArray;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<MoreChildData> getChildArray() {
        return childArray;
    }
}
