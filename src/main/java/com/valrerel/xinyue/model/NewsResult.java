/*
 * Holds one news item for a list: its id, title, image and time, and the detailUrl where its full
 * text lives.
 */
package com.valrerel.xinyue.model;

/**
 * One news item.
 */
public class NewsResult {
    private int id;
    private String title;
    private String image;
    private String time;
    private String detailUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
