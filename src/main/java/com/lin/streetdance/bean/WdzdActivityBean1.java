/*
 * Carries one record of eleven String fields, from ids and names to counts, describe, status,
 * type, flag and leader_name, through plain getters and setters. It implements Serializable
 * without declaring serialVersionUID, so Java derives the version from the class shape. Adding,
 * removing or retyping a field therefore makes previously serialized instances unreadable.
 */
package com.lin.streetdance.bean;

import java.io.Serializable;

public class WdzdActivityBean1 implements Serializable {
    /**
     * All eleven fields share one declaration and are package-private and null by default.
     * limit_num and people_num are text, so they need parsing to compare: as strings, "10" comes
     * before "8".
     */
    String id,warband_name,short_name,warband_avatar,limit_num,people_num,describe,status,type,flag,leader_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public void setLeader_name(String leader_name) {
        this.leader_name = leader_name;
    }
}
