/*
 * Plain data holder: six String fields, each stored and returned unchanged by its setter and
 * getter, null until set.
 */
package com.lin.streetdance.bean;

/**
 * One guest of a live (gust_list[]).
 */
public class Video_Jb_AdapterBean {
    private String user_id;
    private String warband_id;
    private String type;
    private String name;
    private String avatar;
    /**
     * Only this field sets it apart from Video_Xs_AdapterBean, whose five fields carry the same
     * names as the first five here; the two classes share no supertype, so code handling both must
     * treat them separately.
     */
    private String gust_type_name;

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

    public String getGust_type_name() {
        return gust_type_name;
    }

    public void setGust_type_name(String gust_type_name) {
        this.gust_type_name = gust_type_name;
    }
}
