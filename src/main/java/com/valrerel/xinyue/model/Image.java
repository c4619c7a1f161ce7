package com.valrerel.xinyue.model;

/**
 * An uploaded image: saveUrl is sent back to the server, viewUrl is shown.
 */
public class Image {
    private String saveUrl;
    private String viewUrl;

    public String getSaveUrl() {
        return saveUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }
}
