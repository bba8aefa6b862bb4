/*
 * Plain data holder: nine String fields, each set and read back unchanged through its own accessor
 * pair, with null for any field never set.
 */
package com.lin.streetdance.bean;

/**
 * One fan of the fans list.
 */
public class WdfsActivityBean {
    private String user_id;
    private String avatar;
    /**
     * base64_name is stored exactly as given; no encoding or decoding happens here, so callers
     * deal with its form themselves.
     */
    private String base64_name;
    private String fans_num;
    private String vip;
    private String photo_frame;
    /**
     * The two authentication fields and follow_status are text, so state checks on them are String
     * comparisons.
     */
    private String authentication_status;
    private String authentication_type;
    /**
     * follow_status is the one field this class has beyond Wdgz1FragmentBean's set, which uses
     * follow_user_id where this class uses user_id.
     */
    private String follow_status;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBase64_name() {
        return base64_name;
    }

    public void setBase64_name(String base64_name) {
        this.base64_name = base64_name;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPhoto_frame() {
        return photo_frame;
    }

    public void setPhoto_frame(String photo_frame) {
        this.photo_frame = photo_frame;
    }

    public String getAuthentication_status() {
        return authentication_status;
    }

    public void setAuthentication_status(String authentication_status) {
        this.authentication_status = authentication_status;
    }

    public String getAuthentication_type() {
        return authentication_type;
    }

    public void setAuthentication_type(String authentication_type) {
        this.authentication_type = authentication_type;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }
}
