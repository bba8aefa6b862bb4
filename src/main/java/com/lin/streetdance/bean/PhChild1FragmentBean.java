/*
 * Holds a rank_type and a rank_name with one boolean flag; it implements Serializable, and all
 * three fields are a String or a boolean.
 */
package com.lin.streetdance.bean;

import java.io.Serializable;

public class PhChild1FragmentBean implements Serializable {
    String rank_type;
    String rank_name;
    /**
     * Defaults to false; only setSfzz changes it.
     */
    boolean sfzz=false;

    public boolean isSfzz() {
        return sfzz;
    }

    public void setSfzz(boolean sfzz) {
        this.sfzz = sfzz;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getRank_type() {
        return rank_type;
    }

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }
}
