package com.valrerel.xinyue.model;

/**
 * A comment on a post, or a reply to another comment (parentName set).
 */
public class DynamicCommentResult {
    private long id;
    private long dynamicId;
    private int memberId;
    private String memberName;
    private String parentName;
    private String content;

    public long getId() {
        return id;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getContent() {
        return content;
    }
}
