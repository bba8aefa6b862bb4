/*
 * Plain data holder of nine String fields, each stored and returned unchanged by its setter and
 * getter; it implements Serializable so a whole instance can be put into an Intent as a
 * Serializable extra.
 */
package com.lin.streetdance.bean;

import java.io.Serializable;

/**
 * One sponsor of the sponsor list; handed to XgzzActivity as the extra "bean".
 */
public class ZzglActivityBean implements Serializable {
    /**
     * Every field is a String, which is itself Serializable, so the object serializes with no
     * custom code; a new field of a non-serializable type would break that.
     */
    private String id;
    private String sponsor_name;
    private String sponsor_avatar;
    private String company;
    private String desc;
    /**
     * is_default, is_edit, is_flag and set_def are all text, not booleans, so checks on them
     * compare Strings.
     */
    private String is_default;
    private String is_edit;
    private String is_flag;
    private String set_def;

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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getIs_edit() {
        return is_edit;
    }

    public void setIs_edit(String is_edit) {
        this.is_edit = is_edit;
    }

    public String getIs_flag() {
        return is_flag;
    }

    public void setIs_flag(String is_flag) {
        this.is_flag = is_flag;
    }

    public String getSet_def() {
        return set_def;
    }

    public void setSet_def(String set_def) {
        this.set_def = set_def;
    }
}
