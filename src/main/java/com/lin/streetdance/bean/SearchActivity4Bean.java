/*
 * Collects in one class the fields that any kind of search result can carry, so each row fills
 * only the fields its kind uses and leaves the rest null. Every value except the sponsor list is a
 * string kept exactly as set, and no accessor parses, checks or converts anything. A getter for
 * another kind's field therefore gives null, so code that shows a row needs typeSearch to know
 * which getters are meaningful.
 */
package com.lin.streetdance.bean;

import java.util.List;

/**
 * One search result row: article, warband, user, video, live or competition; typeSearch tells
 * which.
 */
public class SearchActivity4Bean {
    /**
     * typeSearch is free text, and no fixed set of values is enforced here. Compare it with
     * equals, literal first, so an unset null value gives false instead of throwing.
     */
    private String typeSearch;
    /**
     * id and user_id are separate fields, live_id is a third, and none of them is derived from
     * another.
     */
    private String id;
    private String title;
    /**
     * add_time and created_at are both kept as unparsed text, and a row may fill either one.
     */
    private String add_time;
    private String author;
    /**
     * comment_num, praised_num, people_num, limit_num and fans_num are counts stored as text. As
     * text, "10" sorts before "9", so parse them before sorting or comparing sizes.
     */
    private String comment_num;
    private String praised_num;
    private String img;
    private String warband_name;
    private String warband_avatar;
    /**
     * people_num and limit_num are independent, and nothing here checks that one stays at or below
     * the other.
     */
    private String people_num;
    private String limit_num;
    private String fans_num;
    /**
     * my_follow_flag and follow are two separate strings, and setting one does not change the
     * other.
     */
    private String my_follow_flag;
    private String user_id;
    /**
     * base64_name is held and returned as given, and no decoding happens in this class.
     */
    private String base64_name;
    private String avatar;
    /**
     * vip, authentication_status and authentication_type are strings, not booleans or enums, so
     * any value the data supplies is accepted.
     */
    private String vip;
    private String photo_frame;
    private String authentication_status;
    private String authentication_type;
    /**
     * long_time is text, and an unset value is null rather than a zero duration.
     */
    private String long_time;
    private String default_img;
    private String name;
    private String live_id;
    private String user_name;
    private String created_at;
    private String posters;
    private String follow;
    /**
     * The field and its element type share the name sponsor, which Java allows because type and
     * variable names live apart. The list is stored by reference and is null until set.
     */
    private List<sponsor> sponsor;

    public String getTypeSearch() {
        return typeSearch;
    }

    public void setTypeSearch(String typeSearch) {
        this.typeSearch = typeSearch;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getPraised_num() {
        return praised_num;
    }

    public void setPraised_num(String praised_num) {
        this.praised_num = praised_num;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getMy_follow_flag() {
        return my_follow_flag;
    }

    public void setMy_follow_flag(String my_follow_flag) {
        this.my_follow_flag = my_follow_flag;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBase64_name() {
        return base64_name;
    }

    public void setBase64_name(String base64_name) {
        this.base64_name = base64_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPhoto_frame() {
        return photo_frame;
    }

    public void setPhoto_frame(String photo_frame) {
        this.photo_frame = photo_frame;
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

    public String getLong_time() {
        return long_time;
    }

    public void setLong_time(String long_time) {
        this.long_time = long_time;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getPosters() {
        return posters;
    }

    public void setPosters(String posters) {
        this.posters = posters;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public List<sponsor> getSponsor() {
        return sponsor;
    }

    public void setSponsor(List<sponsor> sponsor) {
        this.sponsor = sponsor;
    }
}
