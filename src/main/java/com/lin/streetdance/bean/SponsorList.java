/*
 * Holds an id, an avatar string and a redirect string through plain accessors that store and
 * return values unchanged.
 */
package com.lin.streetdance.bean;

public class SponsorList {
    private String id;
    private String sponsorAvatar;
    private String redirect;
    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    /**
     * The parameter is spelled sponsor_avatar but is stored in the camel-case field sponsorAvatar
     * and read back by getSponsorAvatar.
     */
    public void setSponsorAvatar(String sponsor_avatar) {
        this.sponsorAvatar = sponsor_avatar;
    }
    public String getSponsorAvatar() {
        return sponsorAvatar;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }
    public String getRedirect() {
        return redirect;
    }
}
