/*
 * Plain data holder: four String fields, each stored and returned unchanged by its own setter and
 * getter, null until set.
 */
package com.lin.streetdance.bean;

/**
 * One member of a warband.
 */
public class ZdMainActivity_Cy_Bean {
    private String user_id;
    private String name;
    private String auth_avatar;
    /**
     * sw is kept as a String with no checks.
     */
    private String sw;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuth_avatar() {
        return auth_avatar;
    }

    public void setAuth_avatar(String auth_avatar) {
        this.auth_avatar = auth_avatar;
    }

    public String getSw() {
        return sw;
    }

    public void setSw(String sw) {
        this.sw = sw;
    }
}
