/*
 * Shows a payment confirmation screen with a fixed title and the amount passed in the "money"
 * extra; its single button opens EmptyActivity.
 */
package com.valrerel.xinyue.activity.book;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.my.EmptyActivity;
import com.valrerel.xinyue.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {

    @Bind(R.id.txtPayMoney)
    TextView txtPayMoney;
    @Bind(R.id.title)
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        String money = getIntent().getStringExtra("money");
        title.setText("支付成功");
        // money is used as given, so a missing extra renders as the text null inside the amount,
        // since string concatenation prints null that way.
        txtPayMoney.setText("￥" + money + "元");
    }
    @OnClick(R.id.btn_book)
    void btn_book(){
        openActivity(EmptyActivity.class);
    }
}
