/*
 * Holds one booking of the member: the order's ids and number, its fee, the expert's name and VoIP
 * account, the method, the time, the address and a numeric status. It is Serializable so it can be
 * passed in an Intent or Bundle.
 */
package com.valrerel.xinyue.model;

import java.io.Serializable;

/**
 * One order of the member's booking list.
 */
public class MobiOrderResults implements Serializable {
    private int id;
    private int expertId;
    private String orderNo;
    private double totalFee;
    private String voipAccount;
    /**
     * Status is a plain int code, and this class gives its values no names.
     */
    private int status;
    private String method;
    private String expertName;
    private String time;
    private String address;

    public int getId() {
        return id;
    }

    public int getExpertId() {
        return expertId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public int getStatus() {
        return status;
    }

    public String getMethod() {
        return method;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }
}
