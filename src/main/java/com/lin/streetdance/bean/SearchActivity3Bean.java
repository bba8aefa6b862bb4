/*
 * Describes one search result for a user entry: ids, names, an avatar, a follow flag,
 * authentication values, a vip value and a photo frame, all Strings passed through unchanged by
 * getter and setter pairs. The fields are package-private, so code in the same package may set
 * them directly and skip the setters.
 */
package com.lin.streetdance.bean;

public class SearchActivity3Bean {

    /**
     * Starts as "3" in every new instance, unlike the other fields, which start null;
     * setTypeSearch replaces it with whatever is passed, including null.
     */
    String TypeSearch="3";
    String user_id;
    String nick_name;
    String en_name;
    /**
     * Stored exactly as given; nothing in this class encodes or decodes it.
     */
    String base64_name;
    String fans_num;
    String avatar;
    String my_follow_flag;
    String authentication_status;
    String authentication_type;
    /**
     * Kept as text like the authentication fields, so callers must compare exact strings; no
     * boolean or numeric conversion happens here.
     */
    String vip;
    String photo_frame;

    public String getTypeSearch() {
        return TypeSearch;
    }

    public void setTypeSearch(String typeSearch) {
        TypeSearch = typeSearch;
    }

    public String getPhoto_frame() {
        return photo_frame;
    }

    public void setPhoto_frame(String photo_frame) {
        this.photo_frame = photo_frame;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getAuthentication_status() {
        return authentication_status;
    }

    public void setAuthentication_status(String authentication_status) {
        this.authentication_status = authentication_status;
    }

    public String getAuthentication_type() {
        return authentication_type;
    }

    public void setAuthentication_type(String authentication_type) {
        this.authentication_type = authentication_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMy_follow_flag() {
        return my_follow_flag;
    }

    public void setMy_follow_flag(String my_follow_flag) {
        this.my_follow_flag = my_follow_flag;
    }
}
