/*
 * Plain data holder for seven String fields, each passed through its setter and getter unchanged;
 * unset fields read as null.
 */
package com.lin.streetdance.bean;

/**
 * One video of the video list under a video.
 */
public class VideoChild1FragmentBean {
    private String id;
    private String video_name;
    private String author;
    /**
     * long_time and the two counts below are Strings, so sorting or adding them needs parsing
     * first: as text "10" sorts before "9".
     */
    private String long_time;
    private String comment_num;
    private String praised_num;
    /**
     * default_img is kept exactly as set; nothing here checks it or builds a path from it.
     */
    private String default_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLong_time() {
        return long_time;
    }

    public void setLong_time(String long_time) {
        this.long_time = long_time;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getPraised_num() {
        return praised_num;
    }

    public void setPraised_num(String praised_num) {
        this.praised_num = praised_num;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }
}
