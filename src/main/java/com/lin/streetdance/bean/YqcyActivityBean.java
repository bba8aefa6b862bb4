/*
 * Plain data holder: five String fields, each stored and returned unchanged by its setter and
 * getter, null until set.
 */
package com.lin.streetdance.bean;

/**
 * One user who can be invited to the warband.
 */
public class YqcyActivityBean {
    private String user_id;
    private String nick_name;
    private String avatar;
    private String fans_num;
    /**
     * my_invite_flag is text, so a check on it compares Strings; the name field here is nick_name
     * rather than name.
     */
    private String my_invite_flag;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getMy_invite_flag() {
        return my_invite_flag;
    }

    public void setMy_invite_flag(String my_invite_flag) {
        this.my_invite_flag = my_invite_flag;
    }
}
