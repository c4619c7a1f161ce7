/*
 * Reads the logged-in member from the application and fills in the order number, amount and
 * balance. The pay button sends a balance-payment request, and its answer comes back through
 * onResponce keyed by the request path. On success the member's balance is updated, events are
 * posted so other screens reload orders and recharge data, and the success screen opens. Otherwise
 * the server message is shown, and onFailure covers network errors. Each of these paths closes the
 * loading dialog opened before the request.
 */
package com.valrerel.xinyue.activity.book;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.UpdateOrder;
import com.valrerel.xinyue.event.UpdateRecharge;
import com.valrerel.xinyue.model.MobiMemberResult;

/**
 * Pays the order of the "orderNo" extra from the member's balance. "money" is the amount shown
 * here and on PaySuccessActivity.
 */
public class PayActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    String orderNo;
    String money;
    /**
     * Taken from BaseApplication in onCreate. Its id is sent with the payment and its balance is
     * replaced on success.
     */
    MobiMemberResult member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ((TextView) findViewById(R.id.title)).setText("支付订单");
        member = BaseApplication.getInstance().getMobiMemberResult();
        orderNo = getIntent().getStringExtra("orderNo");
        money = getIntent().getStringExtra("money");
        ((TextView) findViewById(R.id.txtOrderNo)).setText("订单号：" + orderNo);
        ((TextView) findViewById(R.id.txtMoney)).setText("￥" + money + "元");
        ((TextView) findViewById(R.id.txtBalance)).setText("余额：" + member.getBalance() + "元");
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // The TypeToken tells the API layer to parse the answer as a ResultDO wrapping a
                // MobiMemberResult, which onResponce then casts back to.
                ApiClient.getApiService().payBalace(orderNo, member.getId(), PayActivity.this, new TypeToken<ResultDO<MobiMemberResult>>() {
                }.getType());
            }
        });
    }

    @Override
    public void onResponce(String key, Object result) {
        dissMissDialog();
        // Only the balance-payment path is handled. Any other key leaves the screen as it is once
        // the dialog is closed.
        switch (key) {
            case "/mobi/order/balancePay":
                ResultDO<MobiMemberResult> resultDO = (ResultDO<MobiMemberResult>) result;
                // Code 0 is success, and any other code comes with a message to show.
                if (resultDO.getCode() == 0) {
                    // The server answers with the member, whose balance is now net of this order.
                    member.setBalance(resultDO.getResult().getBalance());
                    EventBus.getDefault().post(new UpdateOrder());
                    EventBus.getDefault().post(new UpdateRecharge());
                    Bundle bundle = new Bundle();
                    bundle.putString("money", money);
                    openActivity(PaySuccessActivity.class, bundle);
                    // Finishing here means Back from the success screen does not return to this
                    // paid order.
                    finish();
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
        ToastUtils.showToast(mContext, "网络异常");
    }
}
