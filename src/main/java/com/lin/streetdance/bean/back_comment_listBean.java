/*
 * Holds one reply to a comment as a plain data record. Fourteen scalar fields keep every value as
 * a String, and two nested objects carry details of the replying user. Each field has a public
 * getter and setter that store or return it with no checks or conversion. No method depends on
 * another or on call order, and toString reads all sixteen fields to build a one-line description.
 */
package com.lin.streetdance.bean;

public class back_comment_listBean {

    /**
     * id : 4
     * type : 1
     * information_id : 2
     * comment_id : 4
     * back_comment_id : 0
     * content : 回复一评[狗][狗][脸]
     * comment_user_id : 184
     * comment_user_user_id : 184
     * praised_num : 0
     * stamp_num : 0
     * status : 1
     * is_delete : 0
     * created_at : 2017-08-09 14:19:31
     * updated_at : 2017-08-09 14:19:31
     * comment_user_info : {"id":189,"warband_name":"无","avatar_files_id":0,"signature":"","push_cid":"","is_delete":0,"status":1,"is_actor":1,"character_revise_log":1,"is_warband":0,"is_designer":0,"warband_id":0,"warband_apply_id":"0","forbid_time":0,"last_login_time":1501810113,"is_user":0,"created_at":"2017-07-25 16:00:43","updated_at":"2017-08-03 21:50:43","user_info":{"warband_count":0,"city_name":"东莞市","warband_info":null,"tier_info":"粉丝等级：V1普通用户"}}
     * comment_user_user_info : {"warband_count":0,"city_name":"东莞市","warband_info":null,"tier_info":"粉丝等级：V1普通用户"}
     */

    String id;
    /**
     * These fields have no access modifier, so any class in this package can change them without
     * going through the setters. Their names match the keys of the sample record above, for
     * example id 4 and comment_id 4.
     */
    String type;
    String information_id;
    String comment_id;
    /**
     * In the sample, back_comment_id is 0 while comment_id is 4; the bean stores both exactly as
     * given and never checks how they relate.
     */
    String back_comment_id;
    String content;
    String comment_user_id;
    String comment_user_user_id;
    /**
     * Counts such as praised_num and stamp_num are kept as Strings (sample value "0"), so any
     * arithmetic needs the caller to parse them, and a null or non-numeric value passes through
     * these accessors unchanged.
     */
    String praised_num;
    String stamp_num;
    String status;
    String is_delete;
    /**
     * created_at and updated_at hold date-time text exactly as received; nothing here parses,
     * validates or compares them.
     */
    String created_at;
    String updated_at;
    /**
     * Unlike the String fields, these two hold nested objects. In the sample,
     * comment_user_user_info has the same contents as the user_info object inside
     * comment_user_info, but the bean does nothing to keep the two in step.
     */
    Comment_user_info comment_user_info;
    Comment_user_user_info comment_user_user_info;

    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this bean; it is null until the setter or a direct field write assigns it.
     */
    public Comment_user_info getComment_user_info() {
        return comment_user_info;
    }

    public void setComment_user_info(Comment_user_info comment_user_info) {
        this.comment_user_info = comment_user_info;
    }

    public Comment_user_user_info getComment_user_user_info() {
        return comment_user_user_info;
    }

    public void setComment_user_user_info(Comment_user_user_info comment_user_user_info) {
        this.comment_user_user_info = comment_user_user_info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getBack_comment_id() {
        return back_comment_id;
    }

    public void setBack_comment_id(String back_comment_id) {
        this.back_comment_id = back_comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getComment_user_user_id() {
        return comment_user_user_id;
    }

    public void setComment_user_user_id(String comment_user_user_id) {
        this.comment_user_user_id = comment_user_user_id;
    }

    public String getPraised_num() {
        return praised_num;
    }

    public void setPraised_num(String praised_num) {
        this.praised_num = praised_num;
    }

    public String getStamp_num() {
        return stamp_num;
    }

    public void setStamp_num(String stamp_num) {
        this.stamp_num = stamp_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }



    /**
     * Concatenates every field in declaration order. String fields are wrapped in single quotes,
     * and the two nested objects are appended through their own toString without quotes. A null
     * field prints as the text null, so an entry with id 4 and no content yields id='4' and later
     * content='null'.
     */
    @Override
    public String toString() {
        return "back_comment_listBean{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", information_id='" + information_id + '\'' +
                ", comment_id='" + comment_id + '\'' +
                ", back_comment_id='" + back_comment_id + '\'' +
                ", content='" + content + '\'' +
                ", comment_user_id='" + comment_user_id + '\'' +
                ", comment_user_user_id='" + comment_user_user_id + '\'' +
                ", praised_num='" + praised_num + '\'' +
                ", stamp_num='" + stamp_num + '\'' +
                ", status='" + status + '\'' +
                ", is_delete='" + is_delete + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", comment_user_info=" + comment_user_info +
                ", comment_user_user_info=" + comment_user_user_info +
                '}';
    }
}
