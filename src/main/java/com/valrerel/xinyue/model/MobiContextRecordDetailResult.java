package com.valrerel.xinyue.model;

/**
 * One message of a text consultation: type 0 the member's question, 1 the expert's answer.
 */
public class MobiContextRecordDetailResult {
    private int type;
    private String content;
    private String time;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
