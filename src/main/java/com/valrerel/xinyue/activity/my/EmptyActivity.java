/*
 * Shows the "my appointments" screen by putting an OrderFragment into R.id.container, passing it
 * the "page" value taken from the launching intent. It also holds a two-step VoIP login for the
 * member cached in BaseApplication. yuntongxun makes sure the ECDevice SDK is initialized and then
 * calls yuntongxunLogin. yuntongxunLogin fills a reused ECInitParams and logs in only if validate
 * passes. memberResult is read in onCreate, so the login methods need onCreate to have run first.
 */
package com.valrerel.xinyue.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.Constants;
import com.valrerel.xinyue.fragment.OrderFragment;
import com.valrerel.xinyue.model.MobiMemberResult;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

public class EmptyActivity extends BaseActivity {

    private Fragment fragment;

    @Bind(R.id.title)
    TextView titleView;
    MobiMemberResult memberResult;

    ECInitParams params;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        memberResult = BaseApplication.getInstance().getMobiMemberResult();
        titleView.setText("我的预约");



        // When the intent carries no "page" extra, the fragment gets page 4.
        int page = getIntent().getIntExtra("page", 4);

        Bundle bundle = new Bundle();
        bundle.putInt("page", page);

        fragment = new OrderFragment();
        fragment.setArguments(bundle);
        // The fragment is added, not replaced, so every onCreate adds a new OrderFragment to the
        // container.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();




    }

    public void yuntongxun(){
        // If the SDK is already initialized, the login starts at once.
        if (ECDevice.isInitialized())
        {

            yuntongxunLogin();
        }
        else
        {

            // Initialization runs asynchronously, so login is started from onInitialized and not
            // right after initial returns.
            ECDevice.InitListener listener=new ECDevice.InitListener() {

                @Override
                public void onInitialized() {

                    yuntongxunLogin();

                }

                @Override
                public void onError(Exception exception) {
                    // On init failure the error is only logged and no login is tried.
                    Log.e(TAG, "VoIP init failed", exception);
                }
            };

            ECDevice.initial(mContext, listener);
        }

    }

    public void yuntongxunLogin(){

        // The params object is created once and reused, so later logins overwrite the fields of
        // the same instance.
        if (params == null)
        {
            params = ECInitParams.createParams();
        }
        params.setAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        params.setMode(ECInitParams.LoginMode.FORCE_LOGIN);
        // The account and password come from memberResult, which must be non-null by this point.
        params.setUserid(memberResult.getVoipAccount());
        params.setPwd(memberResult.getVoipPwd());
        params.setAppKey(Constants.App_Id);
        params.setToken(Constants.App_Token);

        // The auth type and mode are set a second time here, after the values set above.
        params.setAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);
        params.setMode(ECInitParams.LoginMode.FORCE_LOGIN);


        if(params.validate()) {
            //如果参数验证通过, 进行SDK登录
            ECDevice.login(params);
        }
    }
}
