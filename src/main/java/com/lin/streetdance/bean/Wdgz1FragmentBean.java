/*
 * Plain data holder: eight String fields, each written and read through its own setter and getter
 * with no checks, null until set.
 */
package com.lin.streetdance.bean;

/**
 * One followed user.
 */
public class Wdgz1FragmentBean {
    /**
     * The id field is named follow_user_id here, while WdfsActivityBean names its matching field
     * user_id; the two classes share no supertype.
     */
    private String follow_user_id;
    private String avatar;
    /**
     * base64_name is kept as given; nothing here encodes or decodes it.
     */
    private String base64_name;
    /**
     * fans_num is a String, so it must be parsed before any numeric comparison.
     */
    private String fans_num;
    private String vip;
    private String photo_frame;
    private String authentication_status;
    private String authentication_type;

    public String getFollow_user_id() {
        return follow_user_id;
    }

    public void setFollow_user_id(String follow_user_id) {
        this.follow_user_id = follow_user_id;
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
}
