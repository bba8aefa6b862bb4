/*
 * Holds one entry with a type, an id, both a user_id and a warband_id, a name, an avatar, a
 * curr_type and a fan count, all Strings. Nothing ties the fields together: the class does not
 * check which of user_id or warband_id is filled, or whether type and curr_type agree.
 */
package com.lin.streetdance.bean;

public class TccyActivityBean {

    String type;
    String id;
    String user_id;
    String warband_id;
    String base64_name;
    String avatar;
    String curr_type;
    /**
     * A count stored as text; parse it before any arithmetic, and expect null if the setter was
     * never called.
     */
    String fans_num;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurr_type() {
        return curr_type;
    }

    public void setCurr_type(String curr_type) {
        this.curr_type = curr_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWarband_id() {
        return warband_id;
    }

    public void setWarband_id(String warband_id) {
        this.warband_id = warband_id;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
