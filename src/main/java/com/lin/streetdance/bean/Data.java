/*
 * Describes one competition with its schedule fields and a list of sponsors, and ScActivityBean
 * holds these in its data list. Dates, times and status values stay as strings and are never
 * parsed or checked here, so startDate and startTime come back exactly as they were set.
 */
package com.lin.streetdance.bean;

import java.util.List;

/**
 * One competition of a ScActivityBean group, with its sponsors.
 */
public class Data {
    private String id;
    private String name;
    private String startDate;
    private String startTime;
    private String startStatus;
    private String status;
    private String statusDesc;
    /**
     * setSponsorList keeps the given list itself, so adding to that list later changes what
     * getSponsorList returns. The list stays null until it is set, so callers must check it before
     * iterating.
     */
    private List<SponsorList> sponsorList;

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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartStatus() {
        return startStatus;
    }

    public void setStartStatus(String startStatus) {
        this.startStatus = startStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public List<SponsorList> getSponsorList() {
        return sponsorList;
    }

    public void setSponsorList(List<SponsorList> sponsorList) {
        this.sponsorList = sponsorList;
    }
}
