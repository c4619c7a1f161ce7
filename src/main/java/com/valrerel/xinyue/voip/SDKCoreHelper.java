/*
 * Brings the VoIP device up and signs the current member in. init starts the SDK once and then
 * calls login, either at once or from the init callback. login builds password-auth params from
 * the member's VoIP account and the app's id and token.
 */
package com.valrerel.xinyue.voip;

import android.content.Context;
import android.util.Log;

import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.Constants;
import com.valrerel.xinyue.model.MobiMemberResult;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * Starts the VoIP device and logs the signed-in member in with its VoIP account, so that video
 * calls can be placed.
 */
public class SDKCoreHelper {

    private static final String TAG = "SDKCoreHelper";

    public static void init(Context context, final ECInitParams.LoginMode mode) {
        // A second call skips initial and goes straight to login.
        if (ECDevice.isInitialized()) {
            login(mode);
            return;
        }
        ECDevice.initial(context, new ECDevice.InitListener() {
            @Override
            public void onInitialized() {
                login(mode);
            }

            @Override
            public void onError(Exception exception) {
                // On failure only a log line is written, so no login is tried.
                Log.e(TAG, "VoIP init failed", exception);
            }
        });
    }

    private static void login(ECInitParams.LoginMode mode) {
        // Precondition: the application must already hold the member, or the getters below fail.
        MobiMemberResult member = BaseApplication.getInstance().getMobiMemberResult();
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(member.getVoipAccount());
        params.setPwd(member.getVoipPwd());
        params.setAppKey(Constants.App_Id);
        params.setToken(Constants.App_Token);
        params.setAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);
        params.setMode(mode);
        if (params.validate()) {
            ECDevice.login(params);
        }
    }
}
