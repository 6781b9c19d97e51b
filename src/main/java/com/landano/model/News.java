package com.landano.model;

import java.io.Serializable;

/**
 * One news item or seminar. The news form fills id, img, title, time, type, desc and active; the
 * seminar form fills id, title, desc, date, status and place. Fields of the other form stay null.
 */
public class News implements Serializable {

    String id,img,title,time,type,desc,date,status,place;
    boolean active;

    public News(String id, String img, String title, String time, String type, String desc, boolean active) {
        this.id = id;
        this.img = img;
        this.title = title;
        this.time = time;
        this.type = type;
        this.desc = desc;
        this.active = active;
    }

    public News(String id, String title, String desc, String date, String status, String place) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.date = date;
        this.status = status;
        this.place = place;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }

    public String getDate() {
        return date;
    }

    public String getPlace() {
        return place;
    }
}
