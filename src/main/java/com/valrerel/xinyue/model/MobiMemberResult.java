/*
 * Holds a member's profile, balances and VoIP credentials. Logo, nick name, balance and currency
 * have setters, so the copy the application keeps can be updated in place after an edit. The tests
 * check that the application's member shows the new logo after an avatar upload.
 */
package com.valrerel.xinyue.model;

/**
 * One member as the server returns it; also posted as an event to refresh views.
 */
public class MobiMemberResult {
    private int id;
    private String name;
    private String age;
    private String mobile;
    private String logo;
    private String nickName;
    private double balance;
    private double currency;
    /**
     * SDKCoreHelper logs in to the VoIP service with this account and voipPwd.
     */
    private String voipAccount;
    private String voipPwd;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getCurrency() {
        return currency;
    }

    public void setCurrency(double currency) {
        this.currency = currency;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public String getVoipPwd() {
        return voipPwd;
    }
}
