/*
 * Reads the phone number and code from the intent and checks the password when the commit button
 * is pressed. It then sends the password through send(), which subclasses replace with their own
 * request. title() and done() supply the screen title and the success toast, and subclasses can
 * replace them too. The single answer arrives in onResponce: on code 0 the screen shows done() and
 * returns to the login screen, otherwise it shows the server message.
 */
package com.valrerel.xinyue.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;

/**
 * Registration step two: the password, typed twice, is registered with the "mobile" and "code"
 * extras of step one. On success it returns to LoginActivity. ForgetTwoActivity sets a new password
 * the same way.
 */
public class RegisterTwoActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    EditText txtPwd;
    EditText txtPwdAgain;
    String mobile;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_two);
        ((TextView) findViewById(R.id.title)).setText(title());
        txtPwd = (EditText) findViewById(R.id.txtPwd);
        txtPwdAgain = (EditText) findViewById(R.id.txtPwdAgain);
        // mobile and code are only passed through to the request and are not checked here.
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * Length is tested before equality, so a short password gets the length message even when the
     * two entries differ. For example, "abc12" (5 characters) fails the first test, while "abc123"
     * with "abc124" in the second box passes length and fails the match.
     */
    void commit() {
        String pwd = txtPwd.getText().toString();
        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showToast(mContext, "密码是6-20位字母、数字、下划线");
        } else if (!pwd.equals(txtPwdAgain.getText().toString())) {
            ToastUtils.showToast(mContext, "两次密码不一致");
        } else {
            // The dialog opens before send() because onResponce and onFailure both close it.
            showLoadingDialog();
            send(pwd);
        }
    }

    String title() {
        return "注册";
    }

    /**
     * ForgetTwoActivity overrides this. Passing this as the callback keeps the answer coming back
     * to this object's onResponce.
     */
    void send(String pwd) {
        ApiClient.getApiService().regsiter(mobile, pwd, code, this, new TypeToken<ResultDO>() {
        }.getType());
    }

    String done() {
        return "注册成功，请登录";
    }

    @Override
    public void onResponce(String key, Object result) {
        dissMissDialog();
        // The screen makes one request: regist, or forgetPwd in ForgetTwoActivity.
        ResultDO resultDO = (ResultDO) result;
        if (resultDO.getCode() == 0) {
            ToastUtils.showToast(mContext, done());
            // Back to the LoginActivity below, closing both screens of the step.
            intent = new Intent(mContext, LoginActivity.class);
            // CLEAR_TOP closes the screens above the existing LoginActivity, and SINGLE_TOP hands
            // the intent to that instance instead of creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showToast(mContext, resultDO.getMessage());
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
        ToastUtils.showToast(mContext, "网络不给力");
    }
}
