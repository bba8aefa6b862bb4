/*
 * Holds a title and a list of VideoList items.
 */
package com.lin.streetdance.bean;

import java.util.List;

/**
 * One titled group of videos (data.video_list[]).
 */
public class VideoListActivityBean {
    private String title;
    /**
     * The setter keeps the caller's list object and the getter returns that same object, so edits
     * through either are shared; null until set.
     */
    private List<VideoList> videoList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<VideoList> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoList> videoList) {
        this.videoList = videoList;
    }
}
