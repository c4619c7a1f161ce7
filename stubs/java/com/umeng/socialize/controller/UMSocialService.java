// Stand-in for the Umeng social SDK's UMSocialService: signs in a fixed local account derived from the
// registered WeChat app id, without any network.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {

    private static String weixinAppId;

    public static void setWeixinAppId(String appId) {
        weixinAppId = appId;
    }

    /**
     * Every sign-in gets one fixed uid, a name-based UUID of the registered app id, where the SDK
     * returns the WeChat user's own id.
     */
    private static String localUnionId() {
        return UUID.nameUUIDFromBytes(weixinAppId.getBytes(Charset.forName("UTF-8"))).toString();
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        if (weixinAppId == null) {
            listener.onError(new SocializeException("no WeChat app registered"), platform);
            return;
        }
        Bundle value = new Bundle();
        value.putString("uid", localUnionId());
        listener.onComplete(value, platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        Map<String, Object> info = new HashMap<>();
        info.put("unionid", localUnionId());
        info.put("nickname", "微信用户");
        info.put("sex", "男");
        listener.onComplete(200, info);
    }
}
