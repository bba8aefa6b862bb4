/*
 * Plain data holder: five String fields with setters that store and getters that return values
 * unchanged, null until set.
 */
package com.lin.streetdance.bean;

/**
 * One bar of a warband's score chart.
 */
public class ZdMainActivity1Bean {
    private String name;
    private String max;
    private String avg;
    /**
     * maxrate and avgrate are kept separate from max and avg; all four are Strings, so any drawing
     * or scaling must parse them first.
     */
    private String maxrate;
    private String avgrate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getMaxrate() {
        return maxrate;
    }

    public void setMaxrate(String maxrate) {
        this.maxrate = maxrate;
    }

    public String getAvgrate() {
        return avgrate;
    }

    public void setAvgrate(String avgrate) {
        this.avgrate = avgrate;
    }
}
