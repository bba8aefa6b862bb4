/*
 * Holds one guess question with its text, answer state, display texts and its option list, each
 * field null until set. The color and status strings are held as given, so turning
 * status_back_color into an actual color is left to the caller.
 */
package com.lin.streetdance.bean;

import java.util.List;

/**
 * One question of a live guess (guess_subject_data[]) with its options.
 */
public class LiveFragment5_AdapterBean {
    private String id;
    private String content;
    private String answer;
    /**
     * can_answer is a string, not a boolean. Compare it with equals and put the literal first, so
     * an unset null field gives false instead of throwing.
     */
    private String can_answer;
    private String submit_text;
    private String status_back_color;
    private String status_text;
    private String default_option;
    /**
     * The field and its element type share the name option, which compiles because Java keeps type
     * and variable names apart. The list is stored by reference and is null until set.
     */
    private List<option> option;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getCan_answer() {
        return can_answer;
    }

    public void setCan_answer(String can_answer) {
        this.can_answer = can_answer;
    }

    public String getSubmit_text() {
        return submit_text;
    }

    public void setSubmit_text(String submit_text) {
        this.submit_text = submit_text;
    }

    public String getStatus_back_color() {
        return status_back_color;
    }

    public void setStatus_back_color(String status_back_color) {
        this.status_back_color = status_back_color;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getDefault_option() {
        return default_option;
    }

    public void setDefault_option(String default_option) {
        this.default_option = default_option;
    }

    public List<option> getOption() {
        return option;
    }

    public void setOption(List<option> option) {
        this.option = option;
    }
}
