/*
 * Groups a rank type and a rank name with a list of SupperMainChildBean entries. Because it is
 * Serializable, serializing it also requires every element of that list to be serializable.
 */
package com.lin.streetdance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SupperMainBean implements Serializable{
    String rank_type,rank_name;
    /**
     * Starts as an empty ArrayList, so getRan_data returns a non-null list unless setRan_data is
     * given null.
     */
    List<SupperMainChildBean> ran_data=new ArrayList<>();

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

    public List<SupperMainChildBean> getRan_data() {
        return ran_data;
    }

    public void setRan_data(List<SupperMainChildBean> ran_data) {
        this.ran_data = ran_data;
    }
}
