/*
 * Plain data holder: four String fields, each stored by its setter and returned unchanged by its
 * getter, so a field never set reads as null.
 */
package com.lin.streetdance.bean;

/**
 * One business-cooperation request (data.paginate.data[] of /api/business/getBusinessList).
 */
public class SyhzActivityBean {
    private String id;
    private String name;
    private String tel;
    /**
     * status is kept as text, so any check against it is a String comparison.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
