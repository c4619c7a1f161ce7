package com.valrerel.xinyue.model;

/**
 * One time slot: type 0 free, 1 booked, other not free; count/orderCount for six-person video.
 */
public class MobiExpertTimeResult {
    private int type;
    private String time;
    private int count;
    private int orderCount;

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public int getOrderCount() {
        return orderCount;
    }
}
