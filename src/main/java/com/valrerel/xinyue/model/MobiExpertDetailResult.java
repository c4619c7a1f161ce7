/*
 * Holds everything shown for one expert: the profile texts, the average score and collect count,
 * one address plus a list of addresses, whether the member has collected this expert, and one int
 * per consultation kind. It implements Serializable so it can be put whole into an Intent or
 * Bundle.
 */
package com.valrerel.xinyue.model;

import java.io.Serializable;
import java.util.List;

/**
 * An expert's detail page: profile, fees per consultation kind and addresses.
 */
public class MobiExpertDetailResult implements Serializable {
    private int id;
    private String name;
    private String logo;
    private String sign;
    private String introduction;
    private String background;
    private String crowd;
    private String avgScore;
    private int collectCount;
    private String address;
    private List<String> addresses;
    /**
     * Kept as a string rather than a boolean, so callers must compare its text.
     */
    private String isCollect;
    /**
     * These five ints are separate, one per consultation kind, and each is read on its own; none
     * is derived from another.
     */
    private int characterOrder;
    private int phoneOrder;
    private int faceOrder;
    private int videoOrder;
    private int sixVideoOrder;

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

    public String getBackground() {
        return background;
    }

    public String getCrowd() {
        return crowd;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getAddresses() {
        return addresses;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public int getCharacterOrder() {
        return characterOrder;
    }

    public int getPhoneOrder() {
        return phoneOrder;
    }

    public int getFaceOrder() {
        return faceOrder;
    }

    public int getVideoOrder() {
        return videoOrder;
    }

    public int getSixVideoOrder() {
        return sixVideoOrder;
    }
}
