/*
 * Wraps one video URL, set at construction and returned by getVideoUrl.
 */
package com.landano.model;

public class Trainingvideos {

    String videoUrl;

    public Trainingvideos(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
