/*
 * Stores a name, a code and one boolean flag behind plain getters and setters.
 */
package com.lin.streetdance.bean;

public class AddresAdapterBean {
    String name;
    /**
     * Starts as "" rather than null, so getCode returns "" until setCode runs; setCode(null) still
     * stores null.
     */
    String code = "";
    boolean sfxz=false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSfxz() {
        return sfxz;
    }

    public void setSfxz(boolean sfxz) {
        this.sfxz = sfxz;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
