/*
 * Plain data holder: six String fields, stored and returned unchanged by their setters and
 * getters, null until set.
 */
package com.lin.streetdance.bean;

/**
 * One followed warband.
 */
public class Wdgz2FragmentBean {
    private String warband_id;
    private String warband_name;
    private String warband_avatar;
    private String fans_num;
    /**
     * people_num and limit_num are both Strings, so comparing the two needs parsing first: as text
     * "9" compares greater than "10".
     */
    private String people_num;
    private String limit_num;

    public String getWarband_id() {
        return warband_id;
    }

    public void setWarband_id(String warband_id) {
        this.warband_id = warband_id;
    }

    public String getWarband_name() {
        return warband_name;
    }

    public void setWarband_name(String warband_name) {
        this.warband_name = warband_name;
    }

    public String getWarband_avatar() {
        return warband_avatar;
    }

    public void setWarband_avatar(String warband_avatar) {
        this.warband_avatar = warband_avatar;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }
}
