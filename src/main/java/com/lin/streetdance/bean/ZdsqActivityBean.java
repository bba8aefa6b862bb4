/*
 * Plain data holder: six String fields, each stored and returned unchanged by its setter and
 * getter, null until set.
 */
package com.lin.streetdance.bean;

/**
 * One application to a warband.
 */
public class ZdsqActivityBean {
    private String id;
    private String avatar;
    /**
     * base64_name is stored as given; nothing here encodes or decodes it.
     */
    private String base64_name;
    private String fans_num;
    private String desc;
    /**
     * flag is text, so state checks on it are String comparisons.
     */
    private String flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
