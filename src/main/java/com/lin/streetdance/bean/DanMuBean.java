package com.lin.streetdance.bean;

/**
 * One danmaku of a video (data.danmu[] of /api/Competitionvideos/show): its text and the second of
 * the video at which it shows.
 */
public class DanMuBean {
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
