/*
 * Holds one ranking row as strings plus three nested objects: a warband link, sponsor info and a
 * verified name. The class and both nested classes implement Serializable, so a row can be written
 * whole to an object stream, which also writes every non-null nested object. All fields start
 * null, and each getter returns what its setter last stored.
 */
package com.lin.streetdance.bean;

import java.io.Serializable;

/**
 * One ranking row (ranking tabs and home ranks).
 */
public class SupperMainChildBean implements Serializable {
    /**
     * No serialVersionUID is declared in this class or its nested classes, so Java computes one
     * from the class shape. Adding or removing a field changes that value, and rows serialized
     * before the change then fail to read back with InvalidClassException.
     */
    private String id;
    private String user_id;
    private String name;
    /**
     * rank_num, fans_num, score, people_num and watch_num are numbers held as text, so sort rows
     * by parsing them. "10".compareTo("9") is negative, which would put rank 10 ahead of rank 9.
     */
    private String rank_num;
    private String fans_num;
    private String auth_avatar;
    private String score;
    private String video_url;
    private String people_num;
    private String warband_name;
    private String warband_avatar;
    /**
     * sw and guest_grade are kept as the given strings, and nothing here converts them.
     */
    private String sw;
    private String watch_num;
    private String live_id;
    private String logo;
    private String guest_grade;
    /**
     * Serializing a row also serializes this object and its warband_info. warband_infoBean must
     * therefore implement Serializable itself, or writing a row with that field set throws
     * NotSerializableException.
     */
    private Warband_user_info warband_user_info;
    /**
     * The same rule applies to ZzsListBean: writing a row with sponsor_info set succeeds only if
     * that type is Serializable.
     */
    private ZzsListBean sponsor_info;
    private Authen_user_name authen_user_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank_num() {
        return rank_num;
    }

    public void setRank_num(String rank_num) {
        this.rank_num = rank_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getAuth_avatar() {
        return auth_avatar;
    }

    public void setAuth_avatar(String auth_avatar) {
        this.auth_avatar = auth_avatar;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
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

    public String getSw() {
        return sw;
    }

    public void setSw(String sw) {
        this.sw = sw;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGuest_grade() {
        return guest_grade;
    }

    public void setGuest_grade(String guest_grade) {
        this.guest_grade = guest_grade;
    }

    public Warband_user_info getWarband_user_info() {
        return warband_user_info;
    }

    public void setWarband_user_info(Warband_user_info warband_user_info) {
        this.warband_user_info = warband_user_info;
    }

    public ZzsListBean getSponsor_info() {
        return sponsor_info;
    }

    public void setSponsor_info(ZzsListBean sponsor_info) {
        this.sponsor_info = sponsor_info;
    }

    public Authen_user_name getAuthen_user_name() {
        return authen_user_name;
    }

    public void setAuthen_user_name(Authen_user_name authen_user_name) {
        this.authen_user_name = authen_user_name;
    }

    /**
     * The ranked user's warband.
     */
    public static class Warband_user_info implements Serializable {
        /**
         * Warband_user_info is a static nested class, so it needs no SupperMainChildBean instance
         * and is built as new SupperMainChildBean.Warband_user_info().
         */
        private String warband_id;
        /**
         * warband_id sits beside warband_info, and nothing here keeps the two in step.
         */
        private warband_infoBean warband_info;

        public String getWarband_id() {
            return warband_id;
        }

        public void setWarband_id(String warband_id) {
            this.warband_id = warband_id;
        }

        public warband_infoBean getWarband_info() {
            return warband_info;
        }

        public void setWarband_info(warband_infoBean warband_info) {
            this.warband_info = warband_info;
        }
    }

    /**
     * The verified name shown under a live.
     */
    public static class Authen_user_name implements Serializable {
        /**
         * name is the only field. An unset Authen_user_name returns null from getName, and a row
         * whose authen_user_name is unset returns null one level up.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
