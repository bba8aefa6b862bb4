/*
 * Holds a sponsor entry's id, name, avatar and show value as Strings, with plain accessors and no
 * defaults.
 */
package com.lin.streetdance.bean;

//----赞助商列表
public class ZzsListBean {

    String id;
    String sponsor_name;
    String sponsor_avatar;
    /**
     * show is text, not a boolean, so callers must match its exact string values; it reads null
     * until set.
     */
    String show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSponsor_name() {
        return sponsor_name;
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    public String getSponsor_avatar() {
        return sponsor_avatar;
    }

    public void setSponsor_avatar(String sponsor_avatar) {
        this.sponsor_avatar = sponsor_avatar;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }
}
