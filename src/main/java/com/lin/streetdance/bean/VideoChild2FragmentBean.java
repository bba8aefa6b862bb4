/*
 * Models one comment with its ids, text, two author info objects, counts, timestamps and a list of
 * Back_comment_list replies, plus a local boolean flag. Every data field is a String or an object
 * reference that stays null until set, and the accessors pass values through unchanged. Only
 * sfzsgd has a default, and it is not derived from any other field, so callers must set it
 * themselves.
 */
package com.lin.streetdance.bean;

import java.util.List;

public class VideoChild2FragmentBean {

    private String id,type;
    private String video_id;
    private String comment_id;
    /**
     * The object keeps comment_id and back_comment_id as separate values; nothing here enforces
     * which one applies to a given record.
     */
    private String back_comment_id;
    private String content;
    private String comment_user_id;
    /**
     * Eight String fields share this declaration. Counts such as praised_num and stamp_num are
     * text, so "12" compares less than "9" as strings, and they must be parsed before arithmetic.
     */
    private String comment_user_user_id,praised_num,stamp_num,status,is_delete,created_at,updated_at,created_at_des;
    private Comment_user_info comment_user_info;
    /**
     * A separate object from comment_user_info, so both must be set to fill both author slots;
     * either can be null.
     */
    private Comment_user_user_info comment_user_user_info;
    /**
     * The total and the remaining count in back_comment_remain_num are independent strings; this
     * class computes neither from the other or from the size of back_comment_list.
     */
    private String back_comment_all_num;
    private String praised_stamp_status;
    private String back_comment_remain_num;
    /**
     * Null until set; the setter keeps the caller's list reference, so later changes to that list
     * are seen here.
     */
    private List<Back_comment_list> back_comment_list;
    /**
     * A primitive boolean that starts false and changes only through setSfzsgd or direct access
     * from code in the same package.
     */
    boolean sfzsgd=false;//是否展示更多false没

    public boolean isSfzsgd() {
        return sfzsgd;
    }

    public void setSfzsgd(boolean sfzsgd) {
        this.sfzsgd = sfzsgd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setBack_comment_id(String back_comment_id) {
        this.back_comment_id = back_comment_id;
    }

    public String getBack_comment_id() {
        return back_comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_user_id(String comment_user_user_id) {
        this.comment_user_user_id = comment_user_user_id;
    }

    public String getComment_user_user_id() {
        return comment_user_user_id;
    }

    public void setPraised_num(String praised_num) {
        this.praised_num = praised_num;
    }

    public String getPraised_num() {
        return praised_num;
    }

    public void setStamp_num(String stamp_num) {
        this.stamp_num = stamp_num;
    }

    public String getStamp_num() {
        return stamp_num;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * Kept apart from created_at; nothing here formats it or updates it when created_at changes.
     */
    public void setCreated_at_des(String created_at_des) {
        this.created_at_des = created_at_des;
    }

    public String getCreated_at_des() {
        return created_at_des;
    }

    public void setBack_comment_list(List<Back_comment_list> back_comment_list) {
        this.back_comment_list = back_comment_list;
    }

    public List<Back_comment_list> getBack_comment_list() {
        return back_comment_list;
    }

    public void setBack_comment_all_num(String back_comment_all_num) {
        this.back_comment_all_num = back_comment_all_num;
    }

    public String getBack_comment_all_num() {
        return back_comment_all_num;
    }

    public void setBack_comment_remain_num(String back_comment_remain_num) {
        this.back_comment_remain_num = back_comment_remain_num;
    }

    public String getBack_comment_remain_num() {
        return back_comment_remain_num;
    }

    public void setPraised_stamp_status(String praised_stamp_status) {
        this.praised_stamp_status = praised_stamp_status;
    }

    public String getPraised_stamp_status() {
        return praised_stamp_status;
    }

    public void setComment_user_info(Comment_user_info comment_user_info) {
        this.comment_user_info = comment_user_info;
    }

    public Comment_user_info getComment_user_info() {
        return comment_user_info;
    }

    public void setComment_user_user_info(Comment_user_user_info comment_user_user_info) {
        this.comment_user_user_info = comment_user_user_info;
    }

    public Comment_user_user_info getComment_user_user_info() {
        return comment_user_user_info;
    }
}
