package com.valrerel.xinyue.event;

/**
 * Posted when a community category is picked: catId is the child category, type the id of its
 * parent category ("1" or "2", compared with DynamicFragment's flag).
 */
public class UpdateDynamic {

    private String catId;

    private String type;

    public UpdateDynamic(String catId, String type) {
        this.catId = catId;
        this.type = type;
    }

    public String getCatId() {
        return catId;
    }

    public String getType() {
        return type;
    }
}
