package com.lin.streetdance.bean;

/**
 * One season of the season picker (data.season_list[]).
 */
public class GrMainzy1FragmentSjBean {
    private String season;

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }
}
