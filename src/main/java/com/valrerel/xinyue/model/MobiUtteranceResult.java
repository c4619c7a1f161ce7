/*
 * Holds one doctor's word with its id, title, time, text and image address. It is Serializable so
 * an item can be put into an Intent or Bundle.
 */
package com.valrerel.xinyue.model;

import java.io.Serializable;

/**
 * One doctor's word.
 */
public class MobiUtteranceResult implements Serializable {
    private int id;
    private String title;
    private String time;
    private String content;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
