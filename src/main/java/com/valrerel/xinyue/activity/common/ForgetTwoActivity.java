package com.valrerel.xinyue.activity.common;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.xinyue.common.ApiClient;

/**
 * Forgotten password step two: the new password, typed twice, is set with the "mobile" and "code"
 * extras of ForgetActivity. On success it returns to LoginActivity.
 */
public class ForgetTwoActivity extends RegisterTwoActivity {

    @Override
    String title() {
        return "重置密码";
    }

    @Override
    void send(String pwd) {
        ApiClient.getApiService().forgetPwd(mobile, pwd, pwd, code, this, new TypeToken<ResultDO>() {
        }.getType());
    }

    @Override
    String done() {
        return "密码重置成功，请登录";
    }
}
