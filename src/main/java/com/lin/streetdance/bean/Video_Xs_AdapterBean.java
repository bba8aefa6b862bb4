/*
 * Plain data holder: five String fields, each stored and returned unchanged by its setter and
 * getter, null until set.
 */
package com.lin.streetdance.bean;

/**
 * One member of a live (member_list[]).
 */
public class Video_Xs_AdapterBean {
    private String user_id;
    private String warband_id;
    /**
     * type is a String, so checks on it compare text; the same five field names appear in
     * Video_Jb_AdapterBean, which adds gust_type_name.
     */
    private String type;
    private String name;
    private String avatar;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
