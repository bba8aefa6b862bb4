/*
 * Stores one advert entry as strings behind plain accessors with no checks: an id, a long_time
 * value, a video URL, and a redirect type and value.
 */
package com.lin.streetdance.bean;

public class Advert_listBean {
    /**
     * id and long_time are private, but the other three fields are package-private, so classes in
     * this package can write those three directly without the setters.
     */
    private String id;
    private String long_time;
    String video_url;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getRedirect_value() {
        return redirect_value;
    }

    public void setRedirect_value(String redirect_value) {
        this.redirect_value = redirect_value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLong_time() {
        return long_time;
    }

    public void setLong_time(String long_time) {
        this.long_time = long_time;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    /**
     * Declared after the accessors that use them; field position does not matter in Java, and both
     * stay null until set.
     */
    String redirect_type;
    String redirect_value;


}
