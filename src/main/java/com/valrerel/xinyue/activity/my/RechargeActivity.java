/*
 * Shows the member's cash balance and coin count, and leads to the two top-up screens. On creation
 * it binds views, registers for UpdateRecharge events and asks the API for the member by id.
 * onResponce writes the returned balance and currency both into the text views and into the shared
 * member object held by BaseApplication. That shared object serves as a cache, which onEvent
 * displays at once before it requests fresh values.
 */
package com.valrerel.xinyue.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.UpdateRecharge;
import com.valrerel.xinyue.model.MobiMemberResult;

public class RechargeActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface
{

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txtBalance)
    TextView txtBalance;
    @Bind(R.id.txtCoin)
    TextView txtCoin;
    double balance;
    double currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharrge);
        ButterKnife.bind(this);
        // Registering lets onEvent run when another screen posts UpdateRecharge, as
        // RechargeCoinActivity does after a successful coin payment.
        EventBus.getDefault().register(this);
        title.setText("充值");
        getCurrey();

    }

    /**
     * Shows the cached values right away and then re-requests them; the currency set below is
     * still the cached one until onResponce overwrites it.
     */
    public void onEvent(UpdateRecharge updateRecharge) {
        balance = BaseApplication.getInstance().getMobiMemberResult().getBalance();
        txtBalance.setText("余额：" + balance + "元");
        getCurrey();
        currency = BaseApplication.getInstance().getMobiMemberResult().getCurrency();
        txtCoin.setText("心悦币：" + currency);
    }

    /**
     * 获取心悦币
     */
    private void getCurrey() {
        int memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
        // The dialog is closed in onResponce and onFailure, so every request has to end in one of
        // those two callbacks or the dialog stays open.
        showLoadingDialog();
        ApiClient.getApiService().getMember(String.valueOf(memberId), this, new TypeToken<ResultDO<MobiMemberResult>>() {
        }.getType());
    }

    @OnClick(R.id.btn_recharge)
    void recharge() {
        openActivity(RechargeTwoActivity.class);
    }

    @OnClick(R.id.btn_coin)
    void btn_coin() {
        openActivity(RechargeCoinActivity.class);
    }

    @Override
    public void onResponce(String requestUrl, Object response) {
        dissMissDialog();
        // Only the getMemberById path is handled; any other url falls through after the dialog has
        // already been dismissed.
        switch (requestUrl) {
            case "/mobi/member/getMemberById":
                ResultDO resultDO = (ResultDO) response;
                // Code 0 is the success case, and the result can be cast to MobiMemberResult
                // because getCurrey passed that TypeToken.
                if (resultDO.getCode() == 0) {
                    MobiMemberResult mobiMemberResult = (MobiMemberResult) resultDO.getResult();
                    balance = mobiMemberResult.getBalance();
                    txtBalance.setText("余额：" + balance + "元");
                    // Writing back to the shared member keeps other screens in step, such as the
                    // starting currency that RechargeCoinActivity reads.
                    BaseApplication.getInstance().getMobiMemberResult().setBalance(balance);
                    currency = mobiMemberResult.getCurrency();
                    txtCoin.setText("心悦币：" + currency);
                    BaseApplication.getInstance().getMobiMemberResult().setCurrency(currency);
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }

                break;
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
    }

}
