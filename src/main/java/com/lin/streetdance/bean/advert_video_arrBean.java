/*
 * Bundles a video URL with a list of Advert_listBean entries and two String settings, show_advert
 * and all_advert_time, all null until their setters run.
 */
package com.lin.streetdance.bean;

import java.util.List;

public class advert_video_arrBean {

    private String show_advert;
    /**
     * Kept as text, so any timing logic must parse it first; this class does no parsing or
     * checking.
     */
    private String all_advert_time;
    private String video_url;
    private List<Advert_listBean> advert_list;

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setAdvert_list(List<Advert_listBean> advert_list) {
        this.advert_list = advert_list;
    }

    public List<Advert_listBean> getAdvert_list() {
        return advert_list;
    }

    public String getShow_advert() {
        return show_advert;
    }

    public void setShow_advert(String show_advert) {
        this.show_advert = show_advert;
    }

    public String getAll_advert_time() {
        return all_advert_time;
    }

    public void setAll_advert_time(String all_advert_time) {
        this.all_advert_time = all_advert_time;
    }
}
