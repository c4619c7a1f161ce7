/*
 * First step of a password reset: the user enters a mobile number, requests a verification code,
 * then moves on with both values to ForgetTwoActivity. txtSendCode validates the number and calls
 * the send-code API with this activity as callback. onResponce starts the 60-second resend
 * countdown only when the server returns code 0. next forwards the entered mobile and code in a
 * Bundle.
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

public class ForgetActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.txtMobile)
    ClearEditText txtMobile;

    @Bind(R.id.txtCode)
    ClearEditText txtCode;

    @Bind(R.id.txtSendCode)
    TextView txtSendCode;

    /**
     * Set in txtSendCode before the request and read back in onResponce for the confirmation
     * toast, so the toast names the number that was submitted even if the field was edited
     * meanwhile.
     */
    String mobile;

    TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        time = new TimeCount(60000, 1000, txtSendCode);//发送按钮的60秒倒计时
    }

    @OnClick(R.id.txtSendCode)
    void txtSendCode(){

        mobile = txtMobile.getText().toString();
        // The empty check runs first so an empty field gets its own message instead of the
        // invalid-number one.
        if(TextUtils.isEmpty(mobile)){
            ToastUtils.showToast(mContext, "请填上手机号");
            return;
        }
        if(!StringUtils.isMobileNO(mobile)){
            ToastUtils.showToast(mContext, "手机号码不合法");
            return;
        }
        // The reply is handled in onResponce under the sendActiveCode path and parsed as a plain
        // ResultDO.
        ApiClient.getApiService().sendCode(mobile,"3",this,new TypeToken<ResultDO>(){}.getType());
    }

    @OnClick(R.id.btn_next)
    void next(){
        // Only emptiness is checked here; the number is not revalidated and the code is passed on
        // as typed.
        if(TextUtils.isEmpty(txtMobile.getText().toString())){
            ToastUtils.showToast(mContext, "请填上手机号码");
            return;
        }
        if(TextUtils.isEmpty(txtCode.getText().toString())){
            ToastUtils.showToast(mContext, "请填上验证码");
            return;
        }

        Bundle bundle = new Bundle();
        // ForgetTwoActivity receives the values under the keys "mobile" and "code".
        bundle.putString("mobile", txtMobile.getText().toString());
        bundle.putString("code",txtCode.getText().toString());

        openActivity(ForgetTwoActivity.class,bundle);
    }

    @Override
    public void onResponce(String key, Object result) {

        switch (key) {

            case "/mobi/member/sendActiveCode"://发送验证码
                ResultDO resultDO = (ResultDO) result;
                // Code 0 is success. Any other code shows the server's message and leaves the send
                // button without a countdown, so the user can ask again at once.
                if (resultDO.getCode() == 0) {
                    time.start();
                    ToastUtils.showToast(mContext, "短息发至" + mobile + "手机上，请注意查收");
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;

        }
    }

    @Override
    public void onFailure() {

        // Every transport failure shows the same message. The countdown was never started, so the
        // send button stays usable.
        ToastUtils.showToast(mContext, "网络不给力");
    }

    @Override
    protected void onDestroy() {
        // The countdown drives txtSendCode, so it stops with the screen.
        time.cancel();
        super.onDestroy();
    }
}
