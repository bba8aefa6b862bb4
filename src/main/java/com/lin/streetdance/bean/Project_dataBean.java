/*
 * Holds one data record with an image value, its name and two nested string tables, where each
 * table is a list of rows and each row is a list of strings. The accessors only store and return;
 * nothing is validated, so every field reads null until set.
 */
package com.lin.streetdance.bean;

import java.util.List;

public class Project_dataBean {

    private String img;
    /**
     * The setter keeps the caller's list reference, so later edits to that list show through this
     * bean.
     */
    private List<List<String>> audition;
    private List<List<String>> audition_data_lie;
    private String img_name;
    private String audition_name;

    public void setAudition(List<List<String>> audition) {
        this.audition = audition;
    }

    public List<List<String>> getAudition() {
        return audition;
    }

    public void setAudition_data_lie(List<List<String>> audition_data_lie) {
        this.audition_data_lie = audition_data_lie;
    }

    public List<List<String>> getAudition_data_lie() {
        return audition_data_lie;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public String getImg_name() {
        return img_name;
    }

    public void setAudition_name(String audition_name) {
        this.audition_name = audition_name;
    }

    public String getAudition_name() {
        return audition_name;
    }
}
