/*
 * Holds one recommended article's id, title, author, like count and image link as strings, each
 * null until set.
 */
package com.lin.streetdance.bean;

/**
 * One recommended article (data.recommend_list[]).
 */
public class NewsDetailActivityBean2 {
    private String id;
    private String title;
    private String author;
    /**
     * praised_num is a count kept as text, so parse it before adding to it or comparing it; as
     * text, "9" sorts after "10".
     */
    private String praised_num;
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
}
