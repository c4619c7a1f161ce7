package com.valrerel.xinyue.model;

import java.io.Serializable;
import java.util.List;

/**
 * A community category (专业 / 大众) or one of its sub-categories.
 */
public class MobiDynamicCategoryResult implements Serializable {
    private String id;
    private String name;
    private List<MobiDynamicCategoryResult> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MobiDynamicCategoryResult> getChildren() {
        return children;
    }
}
