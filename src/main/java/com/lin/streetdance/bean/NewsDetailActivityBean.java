/*
 * Holds one comment on an information item: its author as a Comment_user_info, a list of
 * back_comment_listBean replies, a reply total, and a boolean flag set by callers. The fields
 * mirror Back_comment_list, except that information_id replaces video_id and there is no second
 * nested user. Each accessor reads or writes one field, and the list and the flag are the only
 * members given starting values.
 */
package com.lin.streetdance.bean;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivityBean  {
    /**
     * All fields are package-private; everything except back_comment_list and sfzsgd starts null.
     */
    String id;
    String type;
    String information_id;
    String comment_id;
    String back_comment_id;
    String content;
    String comment_user_id;
    String comment_user_user_id;
    /**
     * praised_num and stamp_num are counts kept as strings. To add one, parse it ("4" becomes 4),
     * add 1, and store "5" back through the setter.
     */
    String praised_num;
    String stamp_num;
    String status;
    String is_delete;
    String created_at;
    String updated_at;
    String created_at_des;
    Comment_user_info comment_user_info;
    /**
     * Independent of back_comment_list: with 3 entries loaded this can still read "10", and adding
     * to the list never updates it.
     */
    String back_comment_all_num;
    /**
     * A free string; nothing here ties it to praised_num or stamp_num.
     */
    String praised_stamp_status;

    public String getPraised_stamp_status() {
        return praised_stamp_status;
    }

    public void setPraised_stamp_status(String praised_stamp_status) {
        this.praised_stamp_status = praised_stamp_status;
    }

    /**
     * Starts false and changes only through setSfzsgd.
     */
    boolean sfzsgd=false;

    public boolean isSfzsgd() {
        return sfzsgd;
    }

    public void setSfzsgd(boolean sfzsgd) {
        this.sfzsgd = sfzsgd;
    }

    public String getBack_comment_all_num() {
        return back_comment_all_num;
    }

    public void setBack_comment_all_num(String back_comment_all_num) {
        this.back_comment_all_num = back_comment_all_num;
    }


    /**
     * Starts as an empty ArrayList, so a fresh bean can be iterated or added to without a null
     * check; calling setBack_comment_list(null) removes that guarantee.
     */
    List<back_comment_listBean> back_comment_list=new ArrayList<>();

    public List<back_comment_listBean> getBack_comment_list() {
        // Returns the live list, not a copy, so adding to the result changes this bean.
        return back_comment_list;
    }

    public void setBack_comment_list(List<back_comment_listBean> back_comment_list) {
        // Stores the caller's list by reference, so later changes to that list show up here.
        this.back_comment_list = back_comment_list;
    }

    public Comment_user_info getComment_user_info() {
        return comment_user_info;
    }

    public void setComment_user_info(Comment_user_info comment_user_info) {
        this.comment_user_info = comment_user_info;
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

    public String getCreated_at_des() {
        return created_at_des;
    }

    public void setCreated_at_des(String created_at_des) {
        this.created_at_des = created_at_des;
    }
}
