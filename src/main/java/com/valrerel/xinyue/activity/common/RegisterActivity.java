/*
 * First step of registration: the user enters a mobile number, requests a verification code, then
 * passes the number and code on to the next screen. txtSendCode validates the number and calls the
 * API with this activity as the callback, and onResponce starts the resend countdown on success.
 * mobile holds the number as sent, so the success toast names it even if the field changes later.
 */
package com.valrerel.xinyue.activity.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.TimeCount;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.ClearEditText;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;

public class RegisterActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.txtMobile)
    ClearEditText txtMobile;

    @Bind(R.id.txtCode)
    ClearEditText txtCode;

    @Bind(R.id.txtSendCode)
    TextView txtSendCode;

    TimeCount time;
    String mobile;

    @Override
    protected void  onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Counts down 60000 ms in 1000 ms steps over txtSendCode; it is started only after the
        // server accepts a send.
        time = new TimeCount(60000, 1000, txtSendCode);
    }

    @OnClick(R.id.txtSendCode)
    void txtSendCode(){
        mobile = txtMobile.getText().toString();
        // An empty field and an invalid number each get their own toast; only a number passing
        // StringUtils.isMobileNO reaches the API.
        if(TextUtils.isEmpty(mobile)){
            ToastUtils.showToast(mContext,"请填上手机号");
        }else if(!StringUtils.isMobileNO(mobile)){
            ToastUtils.showToast(mContext,"手机号码不合法");
        }else{
            ApiClient.getApiService().sendCode(mobile,"",this,new TypeToken<ResultDO>(){}.getType());
        }
    }

    @OnClick(R.id.btn_next)
    void next(){
        // Only emptiness is checked here; the number and code go to RegisterTwoActivity under the
        // bundle keys mobile and code.
        if(TextUtils.isEmpty(txtMobile.getText().toString())){
            ToastUtils.showToast(mContext,"请填上手机号码");
        }else if(TextUtils.isEmpty(txtCode.getText().toString())){
            ToastUtils.showToast(mContext,"请填上验证码");
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("mobile", txtMobile.getText().toString());
            bundle.putString("code", txtCode.getText().toString());
            openActivity(RegisterTwoActivity.class, bundle);
        }
    }
    @Override
    public void onResponce(String key, Object result) {
        switch (key){
            case "/mobi/member/sendActiveCode":
                ResultDO resultDO = (ResultDO)result;
                // Code 0 means the code was sent; any other code shows the server's message and
                // leaves the countdown idle.
                if(resultDO.getCode() == 0){
                    time.start();
                    ToastUtils.showToast(mContext,"短息发至"+mobile+"手机上，请注意查收");
                }else{
                    ToastUtils.showToast(mContext,resultDO.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(mContext,"网络不给力");
    }

    @Override
    protected void onDestroy() {
        // The countdown drives txtSendCode, so it stops with the screen.
        time.cancel();
        super.onDestroy();
    }
}
