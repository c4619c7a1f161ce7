/*
 * Bundles an expert's header data (logo, name, introduction, collect count, address, price) with
 * one text consultation's state, so one object carries both the expert and the exchange.
 */
package com.valrerel.xinyue.model;

import java.util.List;

/**
 * A text consultation: the expert, the messages left and the messages so far.
 */
public class MobiContextRecordResult {
    private String expertLogo;
    private String expertName;
    private String introduction;
    private int collectCount;
    private String address;
    private int price;
    private int count;
    /**
     * Messages come in the order given, and each one's type tells a question from an answer.
     */
    private List<MobiContextRecordDetailResult> details;

    public String getExpertLogo() {
        return expertLogo;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public String getAddress() {
        return address;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public List<MobiContextRecordDetailResult> getDetails() {
        return details;
    }
}
