/*
 * Stores a sponsor entry (id, sponsor_name, sponsor_avatar and a redirect string), each with a
 * plain getter and setter.
 */
package com.lin.streetdance.bean;

public class Live1FragmentZzsBean {

    String sponsor_name;

    public String getSponsor_name() {
        return sponsor_name;
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSponsor_avatar() {
        return sponsor_avatar;
    }

    public void setSponsor_avatar(String sponsor_avatar) {
        this.sponsor_avatar = sponsor_avatar;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    /**
     * Declared after the accessors; all three start null, and redirect is stored as raw text with
     * no parsing.
     */
    String id;
    String sponsor_avatar;
    String redirect;
}
