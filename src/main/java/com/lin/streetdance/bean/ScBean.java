/*
 * Carries a description string, a long time value and a list of Live_list entries through setter
 * and getter pairs with no checks.
 */
package com.lin.streetdance.bean;

import java.util.List;

public class ScBean {

    private String back_desc;
    /**
     * A primitive long, so it reads 0 rather than null when never set.
     */
    private long back_time;
    private List<Live_list> live_list;

    public void setLive_list(List<Live_list> live_list) {
        this.live_list = live_list;
    }

    public List<Live_list> getLive_list() {
        return live_list;
    }

    public void setBack_desc(String back_desc) {
        this.back_desc = back_desc;
    }

    public String getBack_desc() {
        return back_desc;
    }

    public void setBack_time(long back_time) {
        this.back_time = back_time;
    }

    public long getBack_time() {
        return back_time;
    }

}
