/*
 * Holds an auditionName, an img and imgName pair, and two grids of strings, each behind a plain
 * getter and setter.
 */
package com.lin.streetdance.bean;

import java.util.List;

public class ProjectDataBean  {

    private String auditionName;
    /**
     * Both fields share one declaration and type: each is a list whose elements are lists of
     * strings, e.g. [["a","b"],["c"]], so inner lists may differ in length. Both start null, and
     * the setters keep the caller's lists by reference.
     */
    private List<List<String>> audition, audition_data_lie;
    private String img;
    private String imgName;


    public void setAudition(List<List<String>> audition) {
        this.audition = audition;
    }

    public List<List<String>> getAudition() {
        return audition;
    }

    public List<List<String>> getAudition_data_lie() {
        return audition_data_lie;
    }

    public void setAudition_data_lie(List<List<String>> audition_data_lie) {
        this.audition_data_lie = audition_data_lie;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgName() {
        return imgName;
    }

    public void setAuditionName(String auditionName) {
        this.auditionName = auditionName;
    }

    public String getAuditionName() {
        return auditionName;
    }

}
