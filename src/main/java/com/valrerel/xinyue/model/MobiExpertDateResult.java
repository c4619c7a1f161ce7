package com.valrerel.xinyue.model;

import java.util.List;

/**
 * One day (yyyy-M-d) with its time slots.
 */
public class MobiExpertDateResult {
    private String date;
    private List<MobiExpertTimeResult> times;

    public String getDate() {
        return date;
    }

    public List<MobiExpertTimeResult> getTimes() {
        return times;
    }
}
