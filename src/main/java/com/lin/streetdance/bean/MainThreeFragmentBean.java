/*
 * Holds a challenge's id and name as two strings, null until set and returned unchanged.
 */
package com.lin.streetdance.bean;

/**
 * One challenge of the challenge tab.
 */
public class MainThreeFragmentBean {
    /**
     * id is text, so compare ids with equals rather than ==.
     */
    private String id;
    private String challenge_name;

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
}
