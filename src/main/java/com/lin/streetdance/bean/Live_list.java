/*
 * Holds one live competition as strings plus a list of sponsors, with every field null until set.
 * Nothing here parses start_date or start_time, or derives status, start_status or status_desc
 * from them, so those values stay exactly as the data that set them.
 */
package com.lin.streetdance.bean;

import java.util.List;

/**
 * One live competition of the schedule (data.live_list[]).
 */
public class Live_list {
    private String id;
    /**
     * vip is a string, not a boolean, so compare it with equals and expect null when it was never
     * set.
     */
    private String vip;
    private String name;
    private String start_date;
    private String start_time;
    private String start_status;
    private String status;
    private String status_desc;
    /**
     * desc_time and time are separate strings, and this class has no link between them and
     * start_date or start_time.
     */
    private String desc_time;
    private String time;
    /**
     * setSponsor_list stores the given list reference, so the caller's later changes to that list
     * show here. getSponsor_list returns null before any set.
     */
    private List<Sponsor_list> sponsor_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_status() {
        return start_status;
    }

    public void setStart_status(String start_status) {
        this.start_status = start_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getDesc_time() {
        return desc_time;
    }

    public void setDesc_time(String desc_time) {
        this.desc_time = desc_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Sponsor_list> getSponsor_list() {
        return sponsor_list;
    }

    public void setSponsor_list(List<Sponsor_list> sponsor_list) {
        this.sponsor_list = sponsor_list;
    }
}
