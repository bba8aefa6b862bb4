/*
 * Holds one score row as five strings, each null until set.
 */
package com.lin.streetdance.bean;

/**
 * One score row of a user's page (data.user.list[]).
 */
public class GrMainzy1FragmentBean {
    private String name;
    /**
     * score, avg, max and rank are strings, so sorting them as text misorders the numbers. For
     * example, "10".compareTo("9") is negative, which places 10 before 9; parse the values first
     * to sort by value.
     */
    private String score;
    private String avg;
    private String max;
    private String rank;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
