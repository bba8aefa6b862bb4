package com.lin.streetdance.bean;

/**
 * One picture of the career picture grid (data.picture_list.data[]).
 */
public class JcsyActivityBean {
    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
