/*
 * Holds one article entry of the watch history as plain strings, each null until its setter runs.
 * created_at and the day marker are never compared or parsed here.
 */
package com.lin.streetdance.bean;

/**
 * One watched article (data.list.data[] of /api/history/informationIndex);
 * today_yesterday_longalong "1"/"2"/"3" picks the day header.
 */
public class Gkls1FragmentBean {
    private String information_id;
    private String img;
    private String title;
    private String created_at;
    private String author;
    /**
     * This value is compared as text, so a caller matching "1" must use equals rather than ==. A
     * null value, which is what the field holds before it is set, matches none of "1", "2" or "3".
     */
    private String today_yesterday_longalong;

    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getToday_yesterday_longalong() {
        return today_yesterday_longalong;
    }

    public void setToday_yesterday_longalong(String today_yesterday_longalong) {
        this.today_yesterday_longalong = today_yesterday_longalong;
    }
}
