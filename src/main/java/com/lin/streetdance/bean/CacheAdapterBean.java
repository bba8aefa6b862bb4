/*
 * Holds a single video URL string behind a getter and setter; it is null until set.
 */
package com.lin.streetdance.bean;

public class CacheAdapterBean {
    String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
