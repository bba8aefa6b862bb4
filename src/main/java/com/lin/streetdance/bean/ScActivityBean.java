/*
 * Wraps a single list of Data entries, which is stored by reference and stays null until setData
 * is called.
 */
package com.lin.streetdance.bean;

import java.util.List;

/**
 * A group of competitions.
 */
public class ScActivityBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
