/*
 * Holds one video entry in camelCase fields: an id, an image, watch and praise counts, a duration,
 * two names, a competition name and a vip value, all Strings set and read without checks.
 */
package com.lin.streetdance.bean;

public class VideoList {

    private String id;
    private String defaultImg;
    /**
     * Counts are text; numeric comparison needs parsing first, since as strings "100" sorts before
     * "20".
     */
    private String watchNum;
    private String praisedNum;
    /**
     * Stored exactly as given, in whatever unit or format the supplier used; no conversion happens
     * here.
     */
    private String longTime;
    private String videoNameA;
    private String videoNameB;
    private String competitionName;
    /**
     * A String rather than a boolean, so callers test it by exact string comparison; it is null
     * until set.
     */
    private String vip;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public String getPraisedNum() {
        return praisedNum;
    }

    public void setPraisedNum(String praisedNum) {
        this.praisedNum = praisedNum;
    }

    public String getLongTime() {
        return longTime;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public String getVideoNameA() {
        return videoNameA;
    }

    public void setVideoNameA(String videoNameA) {
        this.videoNameA = videoNameA;
    }

    public String getVideoNameB() {
        return videoNameB;
    }

    public void setVideoNameB(String videoNameB) {
        this.videoNameB = videoNameB;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }
}
