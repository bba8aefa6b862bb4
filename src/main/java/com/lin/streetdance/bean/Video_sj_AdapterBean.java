/*
 * Plain data holder: nine String fields with setters that store their argument and getters that
 * return it unchanged; unset fields read as null.
 */
package com.lin.streetdance.bean;

/**
 * One video of a live's competition (data.competition_video[]).
 */
public class Video_sj_AdapterBean {
    private String id;
    private String competition_name;
    /**
     * name_a and name_b are separate fields, so code showing both reads two getters; neither is
     * checked for null.
     */
    private String name_a;
    private String name_b;
    /**
     * long_time, praised_num and watch_num are Strings: compare them only after parsing, since as
     * text "100" sorts before "99".
     */
    private String long_time;
    private String praised_num;
    private String watch_num;
    private String default_img;
    /**
     * vip is text, not a boolean.
     */
    private String vip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompetition_name() {
        return competition_name;
    }

    public void setCompetition_name(String competition_name) {
        this.competition_name = competition_name;
    }

    public String getName_a() {
        return name_a;
    }

    public void setName_a(String name_a) {
        this.name_a = name_a;
    }

    public String getName_b() {
        return name_b;
    }

    public void setName_b(String name_b) {
        this.name_b = name_b;
    }

    public String getLong_time() {
        return long_time;
    }

    public void setLong_time(String long_time) {
        this.long_time = long_time;
    }

    public String getPraised_num() {
        return praised_num;
    }

    public void setPraised_num(String praised_num) {
        this.praised_num = praised_num;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
