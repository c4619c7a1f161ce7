package com.valrerel.xinyue.model;

import java.io.Serializable;

/**
 * One expert row of the expert lists and favourites; also posted as an event to reload lists.
 */
public class MobiExpertResult implements Serializable {
    private int id;
    private String name;
    private String logo;
    private String sign;
    private String introduction;
    private String avgScore;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getSign() {
        return sign;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAvgScore() {
        return avgScore;
    }
}
