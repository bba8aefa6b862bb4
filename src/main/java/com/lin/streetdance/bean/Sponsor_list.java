/*
 * Holds the same three values as SponsorList, an id, an avatar and a redirect, but under
 * snake_case accessor names such as getSponsor_avatar. All three start null and are stored as
 * given.
 */
package com.lin.streetdance.bean;

public class Sponsor_list {

    private String id;
    private String sponsor_avatar;
    private String redirect;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setSponsor_avatar(String sponsor_avatar) {
        this.sponsor_avatar = sponsor_avatar;
    }

    public String getSponsor_avatar() {
        return sponsor_avatar;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getRedirect() {
        return redirect;
    }
}
