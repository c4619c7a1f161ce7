/*
 * Holds one member's comment on an expert: the commenter's name and logo, the text and its time.
 * It has no setters, so callers can only read it.
 */
package com.valrerel.xinyue.model;

/**
 * One comment a member left on an expert.
 */
public class MobiCommentResult {
    private int id;
    private String memberName;
    private String memberLogo;
    /**
     * The score is kept as a string, not a number.
     */
    private String score;
    private String content;
    private String time;

    public int getId() {
        return id;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberLogo() {
        return memberLogo;
    }

    public String getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
