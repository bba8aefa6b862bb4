/*
 * Plain data holder: seven String fields, each stored and returned unchanged by its setter and
 * getter, null until set.
 */
package com.lin.streetdance.bean;

/**
 * One favourite article.
 */
public class Wdsc1FragmentBean {
    /**
     * The identifier is named infor_id, not id, so its accessors are getInfor_id and setInfor_id.
     */
    private String infor_id;
    private String title;
    private String img;
    private String author;
    /**
     * created_at is a String; nothing here parses or formats it, so callers do any date handling.
     */
    private String created_at;
    /**
     * Both counts are Strings and need parsing before arithmetic.
     */
    private String comment_num;
    private String praised_num;

    public String getInfor_id() {
        return infor_id;
    }

    public void setInfor_id(String infor_id) {
        this.infor_id = infor_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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
}
