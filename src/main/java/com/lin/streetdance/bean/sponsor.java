package com.lin.streetdance.bean;

/**
 * 赞助商
 */
public class sponsor {


    /**
     * sponsor_avatar : 2020-08-15/7de9c4afb6fb812b3295936ac769212d.png
     * redirect : link opened when the sponsor image is tapped
     */

    String sponsor_avatar;
    String redirect;

    /**
     * The sample value is a relative file path, not a full URL.
     */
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

}
