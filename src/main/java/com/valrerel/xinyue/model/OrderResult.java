package com.valrerel.xinyue.model;

/**
 * A created order: its number and price.
 */
public class OrderResult {
    private String orderNo;
    private double price;

    public String getOrderNo() {
        return orderNo;
    }

    public double getPrice() {
        return price;
    }
}
