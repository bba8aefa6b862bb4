/*
 * Pairs one comment_info, a VideoChild2FragmentBean, with a list of Back_comment_list replies,
 * each behind a plain getter and setter.
 */
package com.lin.streetdance.bean;

import java.io.Serializable;
import java.util.List;

public class PinglunErJiBean implements Serializable {

    /**
     * Not initialized, so getBack_comment_list returns null until setBack_comment_list is called;
     * the setter keeps the caller's list by reference.
     */
    private List<Back_comment_list> back_comment_list;
    VideoChild2FragmentBean comment_info;

    public List<Back_comment_list> getBack_comment_list() {
        return back_comment_list;
    }

    public void setBack_comment_list(List<Back_comment_list> back_comment_list) {
        this.back_comment_list = back_comment_list;
    }

    public VideoChild2FragmentBean getComment_info() {
        return comment_info;
    }

    public void setComment_info(VideoChild2FragmentBean comment_info) {
        this.comment_info = comment_info;
    }



}
