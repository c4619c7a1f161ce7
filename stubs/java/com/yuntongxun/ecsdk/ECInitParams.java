// Stand-in for the Yuntongxun ECSDK's ECInitParams: the account a device logs in with.
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

public class ECInitParams {

    public enum LoginAuthType {
        NORMAL_AUTH, PASSWORD_AUTH
    }

    public enum LoginMode {
        AUTO, FORCE_LOGIN
    }

    private LoginAuthType authType = LoginAuthType.NORMAL_AUTH;

    private LoginMode mode = LoginMode.AUTO;

    private String userid;

    private String pwd;

    private String appKey;

    private String token;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void setAuthType(LoginAuthType authType) {
        this.authType = authType;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * An account, app key and token are required; a password too under PASSWORD_AUTH.
     */
    public boolean validate() {
        return !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(token)
                && (authType != LoginAuthType.PASSWORD_AUTH || !TextUtils.isEmpty(pwd));
    }
}
