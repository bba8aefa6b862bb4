/*
 * Holds one option's three String values plus a boolean flag; the String fields are null until
 * set.
 */
package com.lin.streetdance.bean;

/**
 * One option of a live guess question; xz is the screen's own selection flag.
 */
public class option {
    private String select;
    private String content;
    private String rate;
    /**
     * A primitive boolean, so xz starts false on every new object and is never null; its getter
     * follows the isXz form.
     */
    private boolean xz;

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public boolean isXz() {
        return xz;
    }

    public void setXz(boolean xz) {
        this.xz = xz;
    }
}
