/*
 * Plain data holder for seven String fields; each setter stores its argument unchanged and each
 * getter returns it, so a field never set reads as null.
 */
package com.lin.streetdance.bean;

/**
 * One challenge record (data.list.data[] of /api/challenge/challengeRecord).
 */
public class TzjlActivityBean {
    private String id;
    /**
     * Field names keep their underscores and the accessors copy them, as in getChallenge_name, so
     * renaming a field means renaming its getter and setter too.
     */
    private String challenge_name;
    private String challenge_image_url;
    /**
     * score is held as a String, so a caller doing arithmetic must parse it first; nothing here
     * checks that it is numeric.
     */
    private String score;
    private String add_time;
    private String status;
    private String video_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChallenge_name() {
        return challenge_name;
    }

    public void setChallenge_name(String challenge_name) {
        this.challenge_name = challenge_name;
    }

    public String getChallenge_image_url() {
        return challenge_image_url;
    }

    public void setChallenge_image_url(String challenge_image_url) {
        this.challenge_image_url = challenge_image_url;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
