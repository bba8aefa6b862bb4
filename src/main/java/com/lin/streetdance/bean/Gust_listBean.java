/*
 * Stores each guest field as a string, null until set, and does no lookup between fields. For
 * example, gust_type_id and gust_type_name are set and read independently, so keeping them
 * consistent is the caller's job.
 */
package com.lin.streetdance.bean;

/**
 * One guest of a competition (data.gust_list[]); nameUrl is the link the screen builds for it.
 */
public class Gust_listBean {
    private String id;
    /**
     * type is free text here, and nothing restricts it to a fixed set of values.
     */
    private String type;
    /**
     * user_id and warband_id are independent fields, so a row may set one, both or neither.
     */
    private String user_id;
    private String warband_id;
    private String name;
    /**
     * nameUrl changes only through setNameUrl and is never derived here from name or the ids, so
     * it stays null until some code sets it.
     */
    private String nameUrl;
    private String avatar;
    private String gust_type_name;
    private String gust_type_id;
    private String maoyongmeiyou_gust_type_id_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameUrl() {
        return nameUrl;
    }

    public void setNameUrl(String nameUrl) {
        this.nameUrl = nameUrl;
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

    public String getGust_type_id() {
        return gust_type_id;
    }

    public void setGust_type_id(String gust_type_id) {
        this.gust_type_id = gust_type_id;
    }

    public String getMaoyongmeiyou_gust_type_id_name() {
        return maoyongmeiyou_gust_type_id_name;
    }

    public void setMaoyongmeiyou_gust_type_id_name(String maoyongmeiyou_gust_type_id_name) {
        this.maoyongmeiyou_gust_type_id_name = maoyongmeiyou_gust_type_id_name;
    }
}
