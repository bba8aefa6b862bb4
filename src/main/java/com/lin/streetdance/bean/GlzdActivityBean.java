/*
 * Holds three id strings (user_id, cuser_id, warband_id) and a user's display values (nick_name,
 * base64_name, fans_num, avatar), each with a plain getter and setter.
 */
package com.lin.streetdance.bean;

public class GlzdActivityBean {
    String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCuser_id() {
        return cuser_id;
    }

    public void setCuser_id(String cuser_id) {
        this.cuser_id = cuser_id;
    }

    public String getWarband_id() {
        return warband_id;
    }

    public void setWarband_id(String warband_id) {
        this.warband_id = warband_id;
    }

    /**
     * Fields are declared between and after the accessors; position does not matter in Java, and
     * all of them start null.
     */
    String cuser_id;
    String warband_id;
    String nick_name;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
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

    String base64_name;
    /**
     * fans_num is a count kept as text, so it needs parsing before any arithmetic or numeric
     * comparison.
     */
    String fans_num;
    String avatar;
}
