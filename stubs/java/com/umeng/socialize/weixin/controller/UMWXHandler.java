// Stand-in for the Umeng social SDK's UMWXHandler: registers the WeChat app id used by the local sign-in.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;

public class UMWXHandler {

    private final String appId;

    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    /**
     * The friends handler (not the moments one) decides which app id signs in.
     */
    public void addToSocialSDK() {
        if (!toCircle) {
            UMSocialService.setWeixinAppId(appId);
        }
    }
}
