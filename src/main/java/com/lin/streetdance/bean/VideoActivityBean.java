/*
 * Plain data holder: four String fields with matching getters and setters that store and return
 * values unchanged, null until set.
 */
package com.lin.streetdance.bean;

/**
 * One competition of the video page (data.competition_list.data[]).
 */
public class VideoActivityBean {
    private String id;
    private String name;
    private String posters;
    /**
     * vip is text, not a boolean, so callers compare the String themselves.
     */
    private String vip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosters() {
        return posters;
    }

    public void setPosters(String posters) {
        this.posters = posters;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
