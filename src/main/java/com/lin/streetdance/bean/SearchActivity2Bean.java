/*
 * Describes one search result with an id, name fields, an avatar and count and flag values, each a
 * String passed in and out unchanged. The fields have no access modifier, so other classes in this
 * package can read or write them without the accessors.
 */
package com.lin.streetdance.bean;

public class SearchActivity2Bean {

    /**
     * Preset to "2" in every new instance, while all other fields start null; setTypeSearch can
     * overwrite it with any value, including null.
     */
    String TypeSearch="2";
    String id;
    String warband_name;
    String short_name;
    String warband_avatar;
    /**
     * Counts are kept as text, so comparing them as strings misorders them: "10" sorts before "9".
     * Parse them before sorting or arithmetic.
     */
    String fans_num;
    String limit_num;
    String people_num;
    String my_follow_flag;

    public String getTypeSearch() {
        return TypeSearch;
    }

    public void setTypeSearch(String typeSearch) {
        TypeSearch = typeSearch;
    }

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

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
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

    public String getMy_follow_flag() {
        return my_follow_flag;
    }

    public void setMy_follow_flag(String my_follow_flag) {
        this.my_follow_flag = my_follow_flag;
    }
}
