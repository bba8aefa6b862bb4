/*
 * One calendar cell whose date starts null and whose selection flag sfxz starts false.
 */
package com.lin.streetdance.bean;

/**
 * One day cell of the schedule calendar; dateText and cc stay "" on padding cells.
 */
public class RlAdapterBean {
    private String date;
    /**
     * Starting at "" rather than null lets callers use getDateText and getCc without a null check,
     * until someone passes null to the setter.
     */
    private String dateText = "";
    private String cc = "";
    private boolean sfxz;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public boolean isSfxz() {
        return sfxz;
    }

    public void setSfxz(boolean sfxz) {
        this.sfxz = sfxz;
    }
}
