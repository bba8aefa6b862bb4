/*
 * Stores one record made of the warband_* fields plus counts, location ids, image references,
 * status values and a nested ZzsListBean, with every scalar kept as a String. Each accessor reads
 * or writes exactly one field. No method derives, validates or converts anything, so any parsing
 * or checking falls to callers.
 */
package com.lin.streetdance.bean;

public class Bang2Bean {
    /**
     * All fields are package-private and start null, so code in this package can bypass the
     * setters, and a getter returns null for any field never set.
     */
    String id;
    String warband_name;
    String short_name;
    String warband_avatar;
    String build_id;
    /**
     * fans_num, support_num, limit_num and people_num hold numbers as text. Compared as strings
     * they order lexically, so "9" sorts after "10". Arithmetic needs Integer.parseInt first,
     * which throws on null or non-numeric text.
     */
    String fans_num;
    String support_num;
    String add_time;
    String limit_num;
    String people_num;
    String describe;
    String main_part;
    /**
     * country_id, province_id and city_id are independent strings; nothing here checks that they
     * agree with each other.
     */
    String country_id;
    String province_id;
    String city_id;
    /**
     * avatar_files_id and image_files_id are stored apart from warband_avatar and warband_image,
     * and no setter updates any field but its own.
     */
    String avatar_files_id;
    String warband_image;
    String image_files_id;
    /**
     * is_apply, is_del, status and is_enable are flag-like strings, so tests should use equals
     * with the literal first, e.g. "1".equals(getIs_del()). That form also returns false instead
     * of throwing when the field is null.
     */
    String is_apply;
    String edit_time;
    String is_del;
    String status;
    String examine_id;
    String examine_time;
    String is_enable;
    /**
     * Stored as the caller sets it; no ranking is computed here.
     */
    String rank_num;
    /**
     * Held by reference: getSponsor_info returns that same object, so changes made through it show
     * up in this bean. It is null until setSponsor_info is called.
     */
    ZzsListBean sponsor_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWarband_name() {
        return warband_name;
    }

    public void setWarband_name(String warband_name) {
        this.warband_name = warband_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getWarband_avatar() {
        return warband_avatar;
    }

    public void setWarband_avatar(String warband_avatar) {
        this.warband_avatar = warband_avatar;
    }

    public String getBuild_id() {
        return build_id;
    }

    public void setBuild_id(String build_id) {
        this.build_id = build_id;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getSupport_num() {
        return support_num;
    }

    public void setSupport_num(String support_num) {
        this.support_num = support_num;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMain_part() {
        return main_part;
    }

    public void setMain_part(String main_part) {
        this.main_part = main_part;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getAvatar_files_id() {
        return avatar_files_id;
    }

    public void setAvatar_files_id(String avatar_files_id) {
        this.avatar_files_id = avatar_files_id;
    }

    public String getWarband_image() {
        return warband_image;
    }

    public void setWarband_image(String warband_image) {
        this.warband_image = warband_image;
    }

    public String getImage_files_id() {
        return image_files_id;
    }

    public void setImage_files_id(String image_files_id) {
        this.image_files_id = image_files_id;
    }

    public String getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(String is_apply) {
        this.is_apply = is_apply;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExamine_id() {
        return examine_id;
    }

    public void setExamine_id(String examine_id) {
        this.examine_id = examine_id;
    }

    public String getExamine_time() {
        return examine_time;
    }

    public void setExamine_time(String examine_time) {
        this.examine_time = examine_time;
    }

    public String getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }

    public String getRank_num() {
        return rank_num;
    }

    public void setRank_num(String rank_num) {
        this.rank_num = rank_num;
    }

    public ZzsListBean getSponsor_info() {
        return sponsor_info;
    }

    public void setSponsor_info(ZzsListBean sponsor_info) {
        this.sponsor_info = sponsor_info;
    }

}
