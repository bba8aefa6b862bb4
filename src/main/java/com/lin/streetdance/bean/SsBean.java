/*
 * A plain holder for one competition row: each field stays null until its setter is called, and
 * setters store the value as given, with no checks or conversion.
 */
package com.lin.streetdance.bean;

/**
 * One competition of my competitions (data.data[] of /api/Competitions/index).
 */
public class SsBean {
    /**
     * Kept as text, like every field here, so no number parsing happens in this class.
     */
    private String id;
    private String name;
    /**
     * Stored unparsed; no date format is checked here.
     */
    private String date;
    private String posters;
    private String status_des;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPosters() {
        return posters;
    }

    public void setPosters(String posters) {
        this.posters = posters;
    }

    public String getStatus_des() {
        return status_des;
    }

    public void setStatus_des(String status_des) {
        this.status_des = status_des;
    }
}
