/*
 * Holds the same kind of video entry as VideoList, but in snake_case fields and with an extra
 * comment_num count. The getters and setters store and return Strings untouched.
 */
package com.lin.streetdance.bean;

public class Video_gr_AdapterBean {
    /**
     * The fields are package-private, so code in com.lin.streetdance.bean can bypass these
     * accessors.
     */
    String id;//ID
    String default_img;//视频图片
    String watch_num;//观看数量
    /**
     * comment_num has no counterpart in VideoList, so converting between the two types drops this
     * value or must supply it.
     */
    String comment_num;//评论数量
    String long_time;//时长
    String video_name_a;//视频名A
    String video_name_b;//视频名B
    String competition_name;//视频比赛
    /**
     * Has no default value: vip, like every other field here, reads null until setVip is called.
     */
    String vip;
    /**
     * Like the other counts, it is stored as text: "100" sorts before "20" as strings, so parse it
     * before sorting or adding.
     */
    String praised_num;//点赞数量

    public String getPraised_num() {
        return praised_num;
    }

    public void setPraised_num(String praised_num) {
        this.praised_num = praised_num;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getLong_time() {
        return long_time;
    }

    public void setLong_time(String long_time) {
        this.long_time = long_time;
    }

    public String getVideo_name_a() {
        return video_name_a;
    }

    public void setVideo_name_a(String video_name_a) {
        this.video_name_a = video_name_a;
    }

    public String getVideo_name_b() {
        return video_name_b;
    }

    public void setVideo_name_b(String video_name_b) {
        this.video_name_b = video_name_b;
    }

    public String getCompetition_name() {
        return competition_name;
    }

    public void setCompetition_name(String competition_name) {
        this.competition_name = competition_name;
    }
}
