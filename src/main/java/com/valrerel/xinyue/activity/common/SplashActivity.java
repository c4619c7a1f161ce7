/*
 * Startup screen that routes either to login or to the main screen. A message posted 1 ms after
 * onCreate checks the stored IS_LOGIN flag: without it LoginActivity opens at once, and with it
 * autoLogin fetches the stored member. The response, or a network failure, is posted as
 * LoginSuccess or LoginFail on EventBus. This activity receives its own events and turns each into
 * a handler message delayed by 1000 ms, so all navigation happens in the handler.
 */
package com.valrerel.xinyue.activity.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.LoginFail;
import com.valrerel.xinyue.event.LoginSuccess;
import com.valrerel.xinyue.model.MobiMemberResult;
import com.valrerel.xinyue.utils.SharePerferenceUtils;
import com.valrerel.xinyue.voip.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECInitParams;

public class SplashActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface{

    public static final int OPEN_ACTIVITY = 1;
    public static final int LOGIN_SUCCESS = 2;
    public static final int LOGIN_FAIL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Going through the handler rather than calling directly lets onCreate finish before any
        // routing begins.
        handler.sendEmptyMessageDelayed(OPEN_ACTIVITY, 1);
        // Registration happens before any login event can be posted, since the request only starts
        // from the handler message.
        EventBus.getDefault().register(this);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OPEN_ACTIVITY:
                    boolean isLogin = SharePerferenceUtils.getIns().getBoolean("IS_LOGIN",false);
                    if(!isLogin){
                        openActivity(LoginActivity.class);
                        finish();
                    }else{
                        autoLogin();
                    }
                    break;
                case LOGIN_SUCCESS:
                    // SDKCoreHelper is initialised with FORCE_LOGIN only after the member has been
                    // loaded into BaseApplication.
                    SDKCoreHelper.init(mContext, ECInitParams.LoginMode.FORCE_LOGIN);
                    openActivity(MainActivity.class);
                    finish();
                    break;
                case LOGIN_FAIL:
                    // The same toast is shown for a non-zero response code and for a network
                    // failure.
                    ToastUtils.showToast(mContext,"请求超时");
                    openActivity(LoginActivity.class);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    public void autoLogin(){
        // A missing ID reads as 0, which is still sent as the member id.
        int memberId = SharePerferenceUtils.getIns().getInt("ID", 0);
        ApiClient.getApiService().getMember(String.valueOf(memberId),this,new TypeToken<ResultDO<MobiMemberResult>>(){}.getType());
    }

    public void onEvent(LoginSuccess event) {
        handler.sendEmptyMessageDelayed(LOGIN_SUCCESS, 1000);
    }

    public void onEvent(LoginFail event) {
        handler.sendEmptyMessageDelayed(LOGIN_FAIL, 1000);
    }

    @Override
    public void onResponce(String key, Object result) {
        switch (key){
            case "/mobi/member/getMemberById":
                ResultDO<MobiMemberResult> resultDO = (ResultDO<MobiMemberResult>)result;
                // On code 0 the member becomes the app-wide current member before success is
                // announced, so it is already set when the handler opens MainActivity.
                if(resultDO.getCode() == 0){
                    BaseApplication.getInstance().setMobiMemberResult(resultDO.getResult());
                    EventBus.getDefault().post(new LoginSuccess());
                }else{
                    EventBus.getDefault().post(new LoginFail());
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onFailure() {
        EventBus.getDefault().post(new LoginFail());
    }

}
