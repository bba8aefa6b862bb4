/*
 * Carries one row that may describe a guest user, a warband or a type. Every string field is null
 * until set, and sfxz starts false, so a new row begins unselected. Because one class serves all
 * three kinds of row, a row may fill only some fields, such as name or warband_name, and leave the
 * rest null.
 */
package com.lin.streetdance.bean;

/**
 * A guest user, guest warband or guest type row (getGustUser, getGustWarband, getGustType); sfxz is
 * the screen's own selection flag.
 */
public class BaseBean {
    /**
     * id and user_id are separate strings, and nothing here ties one to the other.
     */
    private String id;
    private String user_id;
    private String name;
    private String nick_name;
    private String phone;
    private String auth_avatar;
    private String short_name;
    private String warband_name;
    private String warband_avatar;
    /**
     * sfxz is a primitive boolean, so isSfxz never returns null. The flag lives only in this
     * object, so toggling a selection means calling setSfxz on the very row being shown.
     */
    private boolean sfxz;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuth_avatar() {
        return auth_avatar;
    }

    public void setAuth_avatar(String auth_avatar) {
        this.auth_avatar = auth_avatar;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getWarband_name() {
        return warband_name;
    }

    public void setWarband_name(String warband_name) {
        this.warband_name = warband_name;
    }

    public String getWarband_avatar() {
        return warband_avatar;
    }

    public void setWarband_avatar(String warband_avatar) {
        this.warband_avatar = warband_avatar;
    }

    public boolean isSfxz() {
        return sfxz;
    }

    public void setSfxz(boolean sfxz) {
        this.sfxz = sfxz;
    }
}
