/*
 * A Serializable record of nine String fields that shares most names with WdzdActivityBean1, adds
 * warband_id and lacks status, type and flag. With no serialVersionUID declared, Java computes one
 * from the class shape, so changing the set of fields breaks reading of earlier serialized copies.
 */
package com.lin.streetdance.bean;

import java.io.Serializable;

public class WdzdActivityBean2 implements Serializable{

    /**
     * id and warband_id are separate values; nothing here makes them equal or checks either one.
     * All nine fields start null and are package-private.
     */
    String id,warband_name,short_name,warband_avatar,limit_num,people_num,describe,leader_name,warband_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWarband_id() {
        return warband_id;
    }

    public void setWarband_id(String warband_id) {
        this.warband_id = warband_id;
    }

    public String getWarband_name() {
        return warband_name;
    }

    public void setWarband_name(String warband_name) {
        this.warband_name = warband_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getWarband_avatar() {
        return warband_avatar;
    }

    public void setWarband_avatar(String warband_avatar) {
        this.warband_avatar = warband_avatar;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    /**
     * people_num and limit_num are stored as text, with no check that one stays within the other.
     */
    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public void setLeader_name(String leader_name) {
        this.leader_name = leader_name;
    }
}
