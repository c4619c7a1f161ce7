/*
 * Holds one post as a read-only bundle: the poster, the category, the text and time, the image and
 * liker lists, and the comments. Only the like flag can change after the object is built, through
 * setIsGood, so a caller can flip it in place without fetching the post again.
 */
package com.valrerel.xinyue.model;

import java.util.List;

/**
 * One community post with its likers and comments.
 */
public class DynamicResult {
    private long id;
    private int memberId;
    private String memberName;
    private String memberLogo;
    private String memberLevelName;
    private int type;
    private String catName;
    private String content;
    private String time;
    private List<String> images;
    private List<String> goods;
    /**
     * Each entry is a DynamicCommentResult, and an entry whose parentName is set is a reply, so
     * top-level comments and replies share this one list.
     */
    private List<DynamicCommentResult> comments;
    private int isGood;

    public long getId() {
        return id;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberLogo() {
        return memberLogo;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public int getType() {
        return type;
    }

    public String getCatName() {
        return catName;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getGoods() {
        return goods;
    }

    public List<DynamicCommentResult> getComments() {
        return comments;
    }

    public int getIsGood() {
        return isGood;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }
}
