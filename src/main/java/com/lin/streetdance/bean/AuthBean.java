package com.lin.streetdance.bean;

/**
 * Holds ten string values, each with its own getter and setter, with no defaults and no
 * validation.
 */
public class AuthBean {
    /**
     * Every field is package-private and starts null, so a getter returns null for any value never
     * set. The values are plain strings, so callers comparing them should use equals, because ==
     * compares references.
     */
    String zanzhu;
    String quanxian;
    String apply;
    String openapply;
    String shangxian;
    String zhuanrang;
    String jiesan;
    String tichu;
    String yaoqing;
    String tuichu;

    /**
     * Setters store whatever they receive, including null or an empty string, with no check.
     */
    public String getTuichu() {
        return tuichu;
    }

    public void setTuichu(String tuichu) {
        this.tuichu = tuichu;
    }

    public String getYaoqing() {
        return yaoqing;
    }

    public void setYaoqing(String yaoqing) {
        this.yaoqing = yaoqing;
    }

    public String getTichu() {
        return tichu;
    }

    public void setTichu(String tichu) {
        this.tichu = tichu;
    }

    public String getJiesan() {
        return jiesan;
    }

    public void setJiesan(String jiesan) {
        this.jiesan = jiesan;
    }

    public String getZhuanrang() {
        return zhuanrang;
    }

    public void setZhuanrang(String zhuanrang) {
        this.zhuanrang = zhuanrang;
    }

    public String getShangxian() {
        return shangxian;
    }

    public void setShangxian(String shangxian) {
        this.shangxian = shangxian;
    }

    public String getOpenapply() {
        return openapply;
    }

    public void setOpenapply(String openapply) {
        this.openapply = openapply;
    }

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    public String getQuanxian() {
        return quanxian;
    }

    public void setQuanxian(String quanxian) {
        this.quanxian = quanxian;
    }

    public String getZanzhu() {
        return zanzhu;
    }

    public void setZanzhu(String zanzhu) {
        this.zanzhu = zanzhu;
    }
}
