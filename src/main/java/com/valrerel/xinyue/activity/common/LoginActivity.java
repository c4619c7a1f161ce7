/*
 * Login screen with two routes to the same server login call: mobile number and password, or
 * WeChat authorization through the Umeng social SDK followed by a profile fetch. Both routes end
 * in onResponce, which on code 0 stores the member JSON, id and login flag in shared preferences,
 * hands the member to the application, starts the VoIP SDK and replaces this screen with
 * MainActivity. A loading dialog opens before each request and closes when a reply, failure, error
 * or cancel arrives. yuntongxun and yuntongxunLogin read memberResult, so they need a successful
 * login first.
 */
package com.valrerel.xinyue.activity.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.ClearEditText;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.common.Constants;
import com.valrerel.xinyue.model.MobiMemberResult;
import com.valrerel.xinyue.utils.SharePerferenceUtils;
import com.valrerel.xinyue.voip.SDKCoreHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import java.util.Map;

public class LoginActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.txtMobile)
    ClearEditText txtMobile;

    @Bind(R.id.txtPwd)
    ClearEditText txtPwd;

    /**
     * Set by login() before validation; onResponce saves it as USERNAME after success.
     */
    String mobile;

    String pwd;

    /**
     * Filled from a successful login reply; yuntongxunLogin reads its VoIP account and password
     * from it.
     */
    MobiMemberResult memberResult;

    /**
     * A single Umeng service instance serves both the OAuth step and the later profile fetch.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The WeChat handlers are registered here, so they exist before any WeChat button tap
        // reaches oauthLogin.
        addWXPlatform();
    }

    //添加微信平台
    private void addWXPlatform() {
        //添加微信好友
        UMWXHandler wxHandler = new UMWXHandler(mContext, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    @OnClick(R.id.login)
    void login() {

        mobile = txtMobile.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(mContext, "请输入手机号码");
            return;
        }

        if (!StringUtils.isMobileNO(mobile)) {
            ToastUtils.showToast(mContext, "请输入正确的手机号码");
            return;
        }

        pwd = txtPwd.getText().toString();

        // Only the length is checked: 6 to 20 characters pass, so "abc12" (5 characters) is
        // rejected before any request is sent.
        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showToast(mContext, "密码是6-20位字母、数字、下划线");
            return;
        }
        showLoadingDialog();

        // Sends 0 with the mobile and password and null WeChat fields. The WeChat route calls the
        // same method with 1, empty mobile and password, and the WeChat fields filled in.
        ApiClient.getApiService().login(0, mobile, pwd, null, null, 0, this, new TypeToken<ResultDO<MobiMemberResult>>() {
        }.getType());
    }

    @OnClick(R.id.txtRegister)
    void register() {
        openActivity(RegisterActivity.class);
    }

    @OnClick(R.id.txtForget)
    void txtForget() {
        openActivity(ForgetActivity.class);
    }

    @OnClick(R.id.weixin_login)
    void weixin_login() {
        oauthLogin(SHARE_MEDIA.WEIXIN);
    }



    private void oauthLogin(SHARE_MEDIA shareMedia) {
        mController.doOauthVerify(mContext, shareMedia, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                showLoadingDialog();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                dissMissDialog();
                Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // Authorization counts as successful only when the returned Bundle has a non-empty
                // uid. In that case the dialog stays open through getUserInfo.
                String uid = value.getString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    getUserInfo();
                } else {
                    dissMissDialog();
                    Toast.makeText(mContext, "授权失败...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                dissMissDialog();
                Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getUserInfo() {
        mController.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                Log.i(TAG, String.valueOf(info));

                // sex defaults to 1 and becomes 2 for any value other than the string 男. A missing
                // entry also gives 2, since String.valueOf(null) yields "null".
                int sex = 1;

                if (info != null && status == 200) {
                    Log.i("LOGIN", "微信授权成功");
                    if (String.valueOf(info.get("sex")).equals("男"))
                        sex = 1;
                    else
                        sex = 2;
                    // unionid and nickname are cast straight from the profile map, and the reply
                    // comes back through onResponce just like a password login.
                    ApiClient.getApiService().login(1, "", "", (String) info.get("unionid"), (String) info.get("nickname"), sex, LoginActivity.this, new TypeToken<ResultDO<MobiMemberResult>>() {
                    }.getType());
                    Log.i(TAG, info.toString());
                } else {
                    dissMissDialog();
                    Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResponce(String key, Object result) {

        switch (key) {

            case "/mobi/member/login"://登陆
                // The dialog is dismissed before the code is checked, so it closes on both success
                // and server error.
                dissMissDialog();
                ResultDO<MobiMemberResult> resultDO = (ResultDO<MobiMemberResult>) result;
                if (resultDO.getCode() == 0) {
                    memberResult = resultDO.getResult();
                    Gson gson = new Gson();
                    // The whole ResultDO wrapper, not just the member, is serialized into the
                    // "member" preference.
                    String memberJson = gson.toJson(resultDO);
                    SharePerferenceUtils.getIns().putString("member", memberJson);
                    BaseApplication.getInstance().setMobiMemberResult(resultDO.getResult());
                    SharePerferenceUtils.getIns().putBoolean("IS_LOGIN", true);
                    SharePerferenceUtils.getIns().putInt("ID", resultDO.getResult().getId());
                    SharePerferenceUtils.getIns().putString("USERNAME", mobile);

                    // The VoIP SDK is started in FORCE_LOGIN mode before leaving. finish() then
                    // closes this screen once MainActivity has been opened.
                    SDKCoreHelper.init(this, ECInitParams.LoginMode.FORCE_LOGIN);

                    openActivity(MainActivity.class);
                    finish();
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
        }
    }

    // 如果SDK尚未初始化，先进行初始化再登录
    public void yuntongxun() {
        // Both branches end in yuntongxunLogin. If initialization fails, only a log line is
        // written and no VoIP login happens.
        if (!ECDevice.isInitialized()) {
            // SDK未初始化
            ECDevice.initial(mContext, new ECDevice.InitListener() {
                @Override
                public void onInitialized() { // SDK已初始化
                    // 调用登录接口，登录后进入MainActivity
                    yuntongxunLogin();
                }

                @Override
                public void onError(Exception exception) {
                    Log.e(TAG, "VoIP init failed", exception);
                }
            });
        } else { // 已经初始化过了，直接登录
            yuntongxunLogin();
        }
    }

    public void yuntongxunLogin() {
        // Builds the VoIP login parameters from memberResult and the app constants, so
        // memberResult must be non-null here. Only when validate() passes does it log in, set
        // IS_LOGIN and open MainActivity; otherwise the screen stays as is.
        ECInitParams params = ECInitParams.createParams();
        params.setAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        params.setMode(ECInitParams.LoginMode.FORCE_LOGIN);
        params.setUserid(memberResult.getVoipAccount());
        params.setPwd(memberResult.getVoipPwd());
        params.setAppKey(Constants.App_Id);
        params.setToken(Constants.App_Token);
        params.setAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);
        params.setMode(ECInitParams.LoginMode.AUTO);
        if (params.validate()) {
            ECDevice.login(params);
            SharePerferenceUtils.getIns().putBoolean("IS_LOGIN", true);
            openActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onFailure() {
        // Only closes the loading dialog; no message is shown.
        dissMissDialog();
    }
}
