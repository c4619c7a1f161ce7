// Stand-in for the Alipay SDK's PayTask: no payment is made, so every order comes back unpaid
// (resultStatus 6001) unless test code has switched it to paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paidForTest;

    /**
     * For tests only: makes pay() answer that the order was paid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
