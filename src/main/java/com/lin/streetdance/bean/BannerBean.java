/*
 * Holds one banner's display text, image link and redirect fields as strings, plus a nested
 * VideoActivityBean. Every field is null until its setter runs, and each getter returns exactly
 * what its setter last stored.
 */
package com.lin.streetdance.bean;

/**
 * One home-page banner, from data.banner[] of /api/home/index.
 */
public class BannerBean {
    private String banner_name;
    private String image_url;
    private String jump_url;
    /**
     * redirect_type and redirect_value are kept as raw strings, and nothing here checks that the
     * two agree.
     */
    private String redirect_type;
    private String redirect_value;
    /**
     * setRedirect_info keeps the object it is given rather than a copy, so later changes to that
     * object show through getRedirect_info.
     */
    private VideoActivityBean redirect_info;

    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRedirect_value() {
        return redirect_value;
    }

    public void setRedirect_value(String redirect_value) {
        this.redirect_value = redirect_value;
    }

    public VideoActivityBean getRedirect_info() {
        return redirect_info;
    }

    public void setRedirect_info(VideoActivityBean redirect_info) {
        this.redirect_info = redirect_info;
    }
}
