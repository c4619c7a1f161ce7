/*
 * Carries one submitted self-evaluation as its category id, its name and its time, all kept as
 * strings.
 */
package com.valrerel.xinyue.model;

/**
 * One self-evaluation the member submitted.
 */
public class Evaluation {
    private String catId;
    private String name;
    private String time;

    public String getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
