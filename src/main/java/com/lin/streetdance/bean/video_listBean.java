/*
 * Holds one video entry: two name strings, a URL, an id, a default image path and an introduction,
 * each read and written through plain accessors with no checks. The boolean sfxz starts false for
 * every new instance and changes only through setSfxz.
 */
package com.lin.streetdance.bean;

public class video_listBean {
    /**
     * The initializer false matches Java's default for a boolean field, so removing it would not
     * change behaviour.
     */
    boolean sfxz = false;
    String video_name_a;
    String video_name_b;
    String video_url;
    String id;
    String default_img;
    String introduce;

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public boolean isSfxz() {
        return sfxz;
    }

    public void setSfxz(boolean sfxz) {
        this.sfxz = sfxz;
    }

    public String getVideo_name_a() {
        return video_name_a;
    }

    public void setVideo_name_a(String video_name_a) {
        this.video_name_a = video_name_a;
    }

    public String getVideo_name_b() {
        return video_name_b;
    }

    public void setVideo_name_b(String video_name_b) {
        this.video_name_b = video_name_b;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
