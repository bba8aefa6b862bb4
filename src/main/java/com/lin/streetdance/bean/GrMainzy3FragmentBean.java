/*
 * Holds one competition record as four strings, each null until its setter runs, and the getters
 * return them unchanged.
 */
package com.lin.streetdance.bean;

/**
 * One competition record (data.game_data[]).
 */
public class GrMainzy3FragmentBean {
    private String logo;
    private String title;
    /**
     * qiang and sw are kept as the given text, and nothing here converts or checks them.
     */
    private String qiang;
    private String sw;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQiang() {
        return qiang;
    }

    public void setQiang(String qiang) {
        this.qiang = qiang;
    }

    public String getSw() {
        return sw;
    }

    public void setSw(String sw) {
        this.sw = sw;
    }
}
