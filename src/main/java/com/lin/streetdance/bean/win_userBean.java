/*
 * Plain data holder: four String fields, each stored and returned unchanged by its setter and
 * getter, null until set.
 */
package com.lin.streetdance.bean;

/**
 * One winner of a live guess (win_user[]).
 */
public class win_userBean {
    /**
     * xuhao is kept as a String with no checks.
     */
    private String xuhao;
    private String name;
    private String phone;
    private String avatar;

    public String getXuhao() {
        return xuhao;
    }

    public void setXuhao(String xuhao) {
        this.xuhao = xuhao;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
