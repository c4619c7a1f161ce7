/*
 * Lets a logged-in member change their password. The reset button first checks the three inputs on
 * the device, then sends the old and new passwords for the member id read in onCreate. The API
 * service answers through onResponce or onFailure, and both close the loading dialog. On success
 * the member is logged out and the login screen opens, so they must sign in again with the new
 * password.
 */
package com.valrerel.xinyue.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.volley.AuthFailureError;
import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.toolbox.StringRequest;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.common.LoginActivity;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.Logout;
import com.valrerel.xinyue.utils.SharePerferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    /**
     * The checks run in order and stop at the first problem: empty old password, empty new
     * password, empty repeat, then new and repeat not equal. Each problem shows its own toast and
     * sends nothing.
     */
    @OnClick(R.id.p_r_reset)
    public void onClick(){
        String opwd = pROldPasswd.getText().toString();
        String npwd = pRNewPasswd.getText().toString();
        String apwd = pRAgain.getText().toString();
        if(TextUtils.isEmpty(opwd)){
            ToastUtils.showToast(mContext,"请填上原密码");
        }else if(TextUtils.isEmpty(npwd)){
            ToastUtils.showToast(mContext,"请填上新密码");
        }else if(TextUtils.isEmpty(apwd)){
            ToastUtils.showToast(mContext,"请填上重复密码");
        }else if(!npwd.equals(apwd)){
            ToastUtils.showToast(mContext,"两次密码不一致");
        }else{
            showLoadingDialog();
            // The two empty strings are passed as they are. The reply is parsed as a plain
            // ResultDO and delivered to onResponce under the endpoint path.
            ApiClient.getApiService().updateMember(String.valueOf(memberId),"","",opwd,npwd,this,new TypeToken<ResultDO>(){}.getType());
        }
    }
    /**
     * Set once in onCreate from the application's member record and sent as a string by onClick.
     */
    int memberId;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.p_r_old_passwd)
    EditText pROldPasswd;
    @Bind(R.id.p_r_new_passwd)
    EditText pRNewPasswd;
    @Bind(R.id.p_r_again)
    EditText pRAgain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        title.setText("修改密码");
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
    }

    @Override
    public void onResponce(String key, Object result) {
        dissMissDialog();
        switch (key){
            // Only the update endpoint is handled; any other key is ignored once the dialog has
            // closed.
            case "/mobi/test/updateMember":
                ResultDO resultDO = (ResultDO) result;
                // Code 0 means success. Any other code shows the server's message and leaves the
                // user on this screen to try again.
                if(resultDO.getCode()==0){
                    ToastUtils.showToast(mContext,"密码修改成功，请重新登陆");
                    //exit login
                    HashMap<String,String> maps = new HashMap<>();
                    // The logout body comes from shared preferences: the stored ID (0 if absent),
                    // the fixed type 2 and the stored CID (empty if absent).
                    maps.put("objId",String.valueOf( SharePerferenceUtils.getIns().getInt("ID",0)));
                    maps.put("type","2");
                    maps.put("cid", SharePerferenceUtils.getIns().getString("CID",""));
                    // Both listeners are null, so the logout reply is never read. The request is
                    // queued, and the stored login flag, the Logout event and the jump to login
                    // all go ahead without waiting for it.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "/mobi/test/logout", null, null){
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return maps;
                        }
                    };
                    BaseApplication.getInstance().getRequestQueue().add(stringRequest);
                    SharePerferenceUtils.getIns().removeKey("IS_LOGIN");
                    EventBus.getDefault().post(new Logout());
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtils.showToast(mContext,resultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
    }
}
