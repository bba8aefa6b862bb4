/*
 * Holds one warband record as 25 String fields, each with a getter and setter that do no
 * validation, conversion or cross-field logic. Because the class implements Serializable and every
 * field is a String, a whole instance can be written and read back through Java serialization. The
 * accessors are independent of one another and may be called in any order.
 */
package com.lin.streetdance.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and data serialized before such a change then fails to read
 * back with InvalidClassException.
 */
public class warband_infoBean  implements Serializable {

    /**
     * id : 1
     * warband_name :
     * short_name :
     * warband_avatar : 2017-07-20/A10020228.jpg
     * build_id : 0
     * fans_num : 0
     * support_num : 0
     * add_time : 1500524498
     * limit_num : 50
     * people_num : 411
     * describe :
     * main_part : 四肢动作（手、肩、肘、手腕、脚、膝等的关节、肌肉的运动及其组合,例：popping等）、地板动作（以手支撑身体的动作，例：breaking等）、自由律动（无具体特征、做自然延伸动作）、军体动作
     * country_id : 0
     * province_id : 0
     * city_id : 0
     * avatar_files_id : 1265
     * warband_image :
     * image_files_id : 0
     * is_apply : 1
     * edit_time : 1500524498
     * is_del : 0
     * status : 0
     * examine_id : 0
     * examine_time : 0
     * is_enable : 1
     */

    String id;
    /**
     * These fields have no access modifier, so classes in the same package can set them directly.
     * Their names match the keys of the sample above, several of which, such as warband_name and
     * describe, are empty there.
     */
    String warband_name;
    String short_name;
    String warband_avatar;
    String build_id;
    String fans_num;
    String support_num;
    /**
     * add_time and edit_time are plain integers in the sample (both 1500524498) yet are stored as
     * text, so sorting or any date work needs parsing first.
     */
    String add_time;
    /**
     * The sample has limit_num 50 and people_num 411, so people_num can exceed limit_num; neither
     * these fields nor their setters check one against the other.
     */
    String limit_num;
    String people_num;
    String describe;
    String main_part;
    String country_id;
    String province_id;
    String city_id;
    /**
     * avatar_files_id and image_files_id are kept apart from warband_avatar and warband_image. In
     * the sample, warband_avatar holds a path and warband_image is empty, and setting one value
     * never updates its partner.
     */
    String avatar_files_id;
    String warband_image;
    String image_files_id;
    String is_apply;
    String edit_time;
    /**
     * Flag-like values such as is_del, status, is_apply and is_enable are Strings ("0" or "1" in
     * the sample). Callers therefore compare them as text, for example "1".equals(getIs_enable()),
     * which also yields false when the field is null.
     */
    String is_del;
    String status;
    String examine_id;
    String examine_time;
    /**
     * As the last field, is_enable still follows the same rule as the others: it stays null until
     * a setter or direct write assigns it, because no field here has an initializer.
     */
    String is_enable;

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

    /**
     * Returns the raw text unchanged; this class gives no mapping from values such as "1" to a
     * meaning.
     */
    public String getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }
}
