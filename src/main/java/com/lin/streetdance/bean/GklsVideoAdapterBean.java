/*
 * Holds one watched video as five strings, each null until set, with no checks or conversions in
 * its accessors.
 */
package com.lin.streetdance.bean;

/**
 * One watched video of the watch history.
 */
public class GklsVideoAdapterBean {
    private String id;
    private String title;
    private String author;
    /**
     * long_time is text, so a caller that needs a number must parse it. An unset value is null,
     * not "0".
     */
    private String long_time;
    /**
     * default_img is returned exactly as set, and no fallback image is chosen here when it is
     * null.
     */
    private String default_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }
}
