/*
 * Holds one article's id, title, author, counts and image link as strings, each null until set and
 * returned unchanged by the getters.
 */
package com.lin.streetdance.bean;

/**
 * One article of the home news list.
 */
public class InformationBean {
    private String id;
    private String title;
    private String author;
    /**
     * comment_num and watch_num are counts kept as text, so adding one to a count means parsing it
     * first. Integer.parseInt throws NumberFormatException on null or on text that is not digits.
     */
    private String comment_num;
    private String watch_num;
    private String img;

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

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
