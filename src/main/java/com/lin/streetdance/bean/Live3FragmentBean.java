/*
 * Holds one message's content and its msg_seq, both as strings.
 */
package com.lin.streetdance.bean;

public class Live3FragmentBean {
    String msg_content;
    /**
     * As text, msg_seq sorts lexically, so "10" comes before "9" unless it is parsed to a number
     * first.
     */
    String msg_seq;

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(String msg_seq) {
        this.msg_seq = msg_seq;
    }
}
